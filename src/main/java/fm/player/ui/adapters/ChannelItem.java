/*
 * Pairs a navigation id with a display label; equality and hashing use the id alone.
 */
package fm.player.ui.adapters;

class ChannelItem {
    private String mId, mLabel;

    public ChannelItem(String id, String label) {
        mId = id;
        mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean equals(Object o) {
        // Because labels are ignored, a lookup can use a probe item with any label, as the
        // adapter's indexOf calls do with an empty one.
        return mId.equals(((ChannelItem) o).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
