/*
 * Immutable set of media metadata copied field by field from a MetadataBuilder, with value-based
 * equals and hashCode and a toBuilder that copies back. The constructor reconciles three linked
 * fields, isGroup, groupType and itemType. A set flag fills in groupType, taking it from itemType
 * when that is set. A groupType without a flag fills in the flag and, if it is missing, itemType.
 * An itemType alone derives nothing. A shared EMPTY instance is built once in the static block,
 * which also passes key numbers to BundleKeyBatch.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import j$.util.Objects;

import java.util.Arrays;

public final class MediaMetadata2
{
    /**
     * Built from a fresh builder with only entries set, to an empty list; every other field keeps
     * the builder's default.
     */
    public static final MediaMetadata2 EMPTY;
    public final CharSequence firstText;
    public final CharSequence secondText;
    public final CharSequence thirdText;
    public final CharSequence fourthText;
    public final CharSequence fifthText;
    public final byte[] rawData;
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final Integer thirdNumber;
    /**
     * -1 marks not a group; the constructor keeps this value in step with isGroup.
     */
    public final Integer groupType;
    public final Boolean isGroup;
    public final Integer sharedNumber;
    public final Integer sharedNumberCopy;
    public final Integer fourthNumber;
    public final Integer fifthNumber;
    public final Integer sixthNumber;
    public final Integer seventhNumber;
    public final Integer eighthNumber;
    public final CharSequence sixthText;
    public final CharSequence seventhText;
    public final CharSequence eighthText;
    public final Integer ninthNumber;
    public final Integer tenthNumber;
    public final CharSequence ninthText;
    public final CharSequence tenthText;
    /**
     * Linked to groupType: the constructor may fill it from groupType but never uses it to change
     * a groupType that was given.
     */
    public final Integer itemType;
    public final ImmutableList entries;
    
    static {
        final MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.entries = ImmutableList.of();
        EMPTY = new MediaMetadata2(metadataBuilder);
        BundleKeyBatch.keys(0, 1, 2, 3, 4);
        BundleKeyBatch.keys(5, 6, 8, 9, 10);
        BundleKeyBatch.keys(11, 12, 13, 14, 15);
        BundleKeyBatch.keys(16, 17, 18, 19, 20);
        BundleKeyBatch.keys(21, 22, 23, 24, 25);
        BundleKeyBatch.keys(26, 27, 28, 29, 30);
        BundleKeyBatch.keys(31, 32, 33, 34, 1000);
    }
    
    public MediaMetadata2(final MetadataBuilder builder) {
        // Works on local copies, so the builder is never changed; only isGroup, groupType and
        // itemType may differ from the builder after this.
        Boolean isGroup = builder.isGroup;
        Integer groupType = builder.groupType;
        Integer itemType = builder.itemType;
        // code starts at 1, meaning a match, and resolved starts at 0; cases that leave them alone
        // produce these values.
        int code = 1;
        int resolved = 0;
        // Derive the missing one of groupType / itemType from the other.
        if (isGroup != null) {
            // An explicit false wins: groupType becomes -1 whatever was set, and itemType is kept
            // as given.
            if (!isGroup) {
                groupType = -1;
            } else if (groupType == null || groupType.intValue() == -1) {
                if (itemType != null) {
                    // itemType 1 to 19 or 31 to 35 keeps code 1, 21 to 25 give 2 to 6, and
                    // anything else, 0 and 20 included, gives 0; for example, itemType 23 yields
                    // groupType 4.
                    switch (itemType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            break;
                        case 21:
                            code = 2;
                            break;
                        case 22:
                            code = 3;
                            break;
                        case 23:
                            code = 4;
                            break;
                        case 24:
                            code = 5;
                            break;
                        case 25:
                            code = 6;
                            break;
                        default:
                            code = 0;
                            break;
                    }
                    resolved = code;
                }
                groupType = resolved;
            }
        } else if (groupType != null) {
            // With no flag, groupType decides it: -1 gives false and any other value gives true;
            // when both are null, nothing is derived.
            if (groupType.intValue() == -1) {
                code = 0;
            }
            isGroup = code != 0;
            // itemType is filled only when the flag came out true and none was given; a given
            // itemType is kept even if it does not match groupType.
            if (code != 0 && itemType == null) {
                // groupType 2 to 6 map to itemType 21 to 25; 1 leaves resolved at 0, so itemType
                // becomes 0; any other value, such as 0 or 7, gives 20.
                switch (groupType) {
                    case 1:
                        break;
                    case 2:
                        resolved = 21;
                        break;
                    case 3:
                        resolved = 22;
                        break;
                    case 4:
                        resolved = 23;
                        break;
                    case 5:
                        resolved = 24;
                        break;
                    case 6:
                        resolved = 25;
                        break;
                    default:
                        resolved = 20;
                        break;
                }
                itemType = resolved;
            }
        }
        this.firstText = builder.firstText;
        this.secondText = builder.secondText;
        this.thirdText = builder.thirdText;
        this.fourthText = builder.fourthText;
        this.fifthText = builder.fifthText;
        // The array is shared with the builder, not copied.
        this.rawData = builder.rawData;
        this.firstNumber = builder.firstNumber;
        this.secondNumber = builder.secondNumber;
        this.thirdNumber = builder.thirdNumber;
        this.groupType = groupType;
        this.isGroup = isGroup;
        // One builder value goes into two fields; equals, hashCode and toBuilder read only
        // sharedNumberCopy.
        this.sharedNumberCopy = this.sharedNumber = builder.sharedNumber;
        this.fourthNumber = builder.fourthNumber;
        this.fifthNumber = builder.fifthNumber;
        this.sixthNumber = builder.sixthNumber;
        this.seventhNumber = builder.seventhNumber;
        this.eighthNumber = builder.eighthNumber;
        this.sixthText = builder.sixthText;
        this.seventhText = builder.seventhText;
        this.eighthText = builder.eighthText;
        this.ninthNumber = builder.ninthNumber;
        this.tenthNumber = builder.tenthNumber;
        this.ninthText = builder.ninthText;
        this.tenthText = builder.tenthText;
        this.itemType = itemType;
        this.entries = builder.entries;
    }
    
    public final MetadataBuilder toBuilder() {
        // The reconciled group fields are copied back, and they pass through the constructor
        // unchanged, so building from the result yields an object equal to this one.
        final MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.firstText = this.firstText;
        metadataBuilder.secondText = this.secondText;
        metadataBuilder.thirdText = this.thirdText;
        metadataBuilder.fourthText = this.fourthText;
        metadataBuilder.fifthText = this.fifthText;
        metadataBuilder.rawData = this.rawData;
        metadataBuilder.firstNumber = this.firstNumber;
        metadataBuilder.secondNumber = this.secondNumber;
        metadataBuilder.thirdNumber = this.thirdNumber;
        metadataBuilder.groupType = this.groupType;
        metadataBuilder.isGroup = this.isGroup;
        metadataBuilder.sharedNumber = this.sharedNumberCopy;
        metadataBuilder.fourthNumber = this.fourthNumber;
        metadataBuilder.fifthNumber = this.fifthNumber;
        metadataBuilder.sixthNumber = this.sixthNumber;
        metadataBuilder.seventhNumber = this.seventhNumber;
        metadataBuilder.eighthNumber = this.eighthNumber;
        metadataBuilder.sixthText = this.sixthText;
        metadataBuilder.seventhText = this.seventhText;
        metadataBuilder.eighthText = this.eighthText;
        metadataBuilder.ninthNumber = this.ninthNumber;
        metadataBuilder.tenthNumber = this.tenthNumber;
        metadataBuilder.ninthText = this.ninthText;
        metadataBuilder.tenthText = this.tenthText;
        metadataBuilder.itemType = this.itemType;
        metadataBuilder.entries = this.entries;
        return metadataBuilder;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // As the class is final, this exact class check accepts the same objects that instanceof
        // would.
        if (o == null || MediaMetadata2.class != o.getClass()) {
            return false;
        }
        final MediaMetadata2 mediaMetadata2 = (MediaMetadata2)o;
        // Text fields use their own equals, so a String and a different CharSequence type with the
        // same characters count as unequal; rawData compares by content.
        return Objects.equals(this.firstText, mediaMetadata2.firstText) && Objects.equals(this.secondText, mediaMetadata2.secondText) && Objects.equals(this.thirdText, mediaMetadata2.thirdText) && Objects.equals(this.fourthText, mediaMetadata2.fourthText) && Objects.equals(this.fifthText, mediaMetadata2.fifthText) && Arrays.equals(this.rawData, mediaMetadata2.rawData) && Objects.equals(this.firstNumber, mediaMetadata2.firstNumber) && Objects.equals(this.secondNumber, mediaMetadata2.secondNumber) && Objects.equals(this.thirdNumber, mediaMetadata2.thirdNumber) && Objects.equals(this.groupType, mediaMetadata2.groupType) && Objects.equals(this.isGroup, mediaMetadata2.isGroup) && Objects.equals(this.sharedNumberCopy, mediaMetadata2.sharedNumberCopy) && Objects.equals(this.fourthNumber, mediaMetadata2.fourthNumber) && Objects.equals(this.fifthNumber, mediaMetadata2.fifthNumber) && Objects.equals(this.sixthNumber, mediaMetadata2.sixthNumber) && Objects.equals(this.seventhNumber, mediaMetadata2.seventhNumber) && Objects.equals(this.eighthNumber, mediaMetadata2.eighthNumber) && Objects.equals(this.sixthText, mediaMetadata2.sixthText) && Objects.equals(this.seventhText, mediaMetadata2.seventhText) && Objects.equals(this.eighthText, mediaMetadata2.eighthText) && Objects.equals(this.ninthNumber, mediaMetadata2.ninthNumber) && Objects.equals(this.tenthNumber, mediaMetadata2.tenthNumber) && Objects.equals(this.ninthText, mediaMetadata2.ninthText) && Objects.equals(this.tenthText, mediaMetadata2.tenthText) && Objects.equals(this.itemType, mediaMetadata2.itemType) && Objects.equals(this.entries, mediaMetadata2.entries);
    }
    
    @Override
    public final int hashCode() {
        // Content hash of the array, matching Arrays.equals above; a null array hashes to 0.
        final Integer rawDataHash = Arrays.hashCode(this.rawData);
        final Boolean alwaysTrue = true;
        // The fixed nulls and true add the same amount to every hash; each of the 26 fields
        // compared by equals appears once, so equal objects hash alike.
        return Objects.hash(this.firstText, this.secondText, this.thirdText, this.fourthText, null, null, this.fifthText, null, null, null, rawDataHash, this.firstNumber, null, this.secondNumber, this.thirdNumber, this.groupType, this.isGroup, null, this.sharedNumberCopy, this.fourthNumber, this.fifthNumber, this.sixthNumber, this.seventhNumber, this.eighthNumber, this.sixthText, this.seventhText, this.eighthText, this.ninthNumber, this.tenthNumber, this.ninthText, null, this.tenthText, this.itemType, alwaysTrue, this.entries);
    }
}
