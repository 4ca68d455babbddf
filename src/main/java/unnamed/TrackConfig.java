/*
 * Immutable settings object copied field by field from a TrackConfigBuilder, with value equality,
 * a matching hash and toBuilder to go back. The lists and preferences are stored as given, while
 * the map and set are copied into Guava immutable collections. The static block builds one
 * instance from a default builder and passes key numbers to BundleKeys and BundleKeyBatch.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

public class TrackConfig
{
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final int sixthValue;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final ImmutableList firstList;
    public final ImmutableList secondList;
    public final ImmutableList thirdList;
    public final int seventhValue;
    public final int eighthValue;
    public final ImmutableList fourthList;
    public final TrackPreferences preferences;
    public final ImmutableList fifthList;
    public final boolean thirdFlag;
    public final int ninthValue;
    public final ImmutableMap mapping;
    public final ImmutableSet members;
    
    static {
        final TrackConfigBuilder builder = new TrackConfigBuilder();
        new TrackConfig(builder);
        BundleKeys.key(1);
        BundleKeys.key(2);
        BundleKeys.key(3);
        BundleKeys.key(4);
        BundleKeyBatch.keys(5, 6, 7, 8, 9);
        BundleKeyBatch.keys(10, 11, 12, 13, 14);
        BundleKeyBatch.keys(15, 16, 17, 18, 19);
        BundleKeyBatch.keys(20, 21, 22, 23, 24);
        BundleKeyBatch.keys(25, 26, 27, 28, 29);
        BundleKeyBatch.keys(30, 31, 32, 33, 34);
    }
    
    public TrackConfig(final TrackConfigBuilder builder) {
        this.firstValue = builder.firstValue;
        this.secondValue = builder.secondValue;
        this.thirdValue = builder.thirdValue;
        this.fourthValue = builder.fourthValue;
        this.fifthValue = builder.fifthValue;
        this.sixthValue = builder.sixthValue;
        this.firstFlag = builder.firstFlag;
        this.secondFlag = builder.secondFlag;
        // ImmutableList fields need no copy; they are stored by reference.
        this.firstList = builder.firstList;
        this.secondList = builder.secondList;
        this.thirdList = builder.thirdList;
        this.seventhValue = builder.seventhValue;
        this.eighthValue = builder.eighthValue;
        this.fourthList = builder.fourthList;
        this.preferences = builder.preferences;
        this.fifthList = builder.fifthList;
        this.thirdFlag = builder.thirdFlag;
        this.ninthValue = builder.ninthValue;
        // copyOf takes a snapshot, so later changes to the builder's map or set do not show here;
        // a null map or set, or a null key or value inside one, throws.
        this.mapping = ImmutableMap.copyOf(builder.mapping);
        this.members = ImmutableSet.copyOf(builder.members);
    }
    
    public TrackConfigBuilder toBuilder() {
        // Uses the int constructor, not the no-argument one; copyFrom then fills every field from
        // this object.
        final TrackConfigBuilder builder = new TrackConfigBuilder(0);
        builder.copyFrom(this);
        return builder;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because the class is not final, the getClass check keeps a subclass instance from ever
        // equaling a plain TrackConfig.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final TrackConfig trackConfig = (TrackConfig)o;
        // preferences, every list, the map and the set must be non-null here, since their equals
        // is called directly.
        return this.firstValue == trackConfig.firstValue && this.secondValue == trackConfig.secondValue && this.thirdValue == trackConfig.thirdValue && this.fourthValue == trackConfig.fourthValue && this.secondFlag == trackConfig.secondFlag && this.fifthValue == trackConfig.fifthValue && this.sixthValue == trackConfig.sixthValue && this.firstFlag == trackConfig.firstFlag && this.firstList.equals(trackConfig.firstList) && this.secondList.equals(trackConfig.secondList) && this.thirdList.equals(trackConfig.thirdList) && this.seventhValue == trackConfig.seventhValue && this.eighthValue == trackConfig.eighthValue && this.fourthList.equals(trackConfig.fourthList) && this.preferences.equals(trackConfig.preferences) && this.fifthList.equals(trackConfig.fifthList) && this.thirdFlag == trackConfig.thirdFlag && this.ninthValue == trackConfig.ninthValue && this.mapping.equals(trackConfig.mapping) && this.members.equals(trackConfig.members);
    }
    
    @Override
    public int hashCode() {
        // A 31-based fold in which int overflow simply wraps; for example, firstValue 0 and
        // secondValue 0 give 31 and then 961. Multiplying by 28629151, which is 31 to the fifth
        // power, equals four extra steps that each add 0 before secondFlag.
        final int base = ((((((((this.firstValue + 31) * 31 + this.secondValue) * 31 + this.thirdValue) * 31 + this.fourthValue) * 28629151 + (this.secondFlag ? 1 : 0)) * 31 + this.fifthValue) * 31 + this.sixthValue) * 31 + (this.firstFlag ? 1 : 0)) * 31;
        final int withFirstList = (this.firstList.hashCode() + base) * 31;
        // 961 is 31 squared, the same as one extra step that adds 0.
        final int withSecondList = (this.secondList.hashCode() + withFirstList) * 961;
        final int withThirdList = (((this.thirdList.hashCode() + withSecondList) * 961 + this.seventhValue) * 31 + this.eighthValue) * 31;
        final int withFourthList = (this.fourthList.hashCode() + withThirdList) * 31;
        // 29791 is 31 cubed, a constant added in the same way for every instance, so it shifts all
        // hashes alike.
        final int withFifthList = (((this.fifthList.hashCode() + (withFourthList + 29791) * 31) * 961 + (this.thirdFlag ? 1 : 0)) * 31 + this.ninthValue) * 28629151;
        final int withMapping = (this.mapping.hashCode() + withFifthList) * 31;
        // preferences is left out of the hash; equal objects still hash alike, and equals checks
        // preferences separately.
        return this.members.hashCode() + withMapping;
    }
}
