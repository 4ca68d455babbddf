/*
 * Runnable that, when run, passes the stored ad and callback to one of two static
 * MaxFullscreenAdImpl methods, chosen by kind.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class FullscreenAdTask implements Runnable
{
    public final MaxFullscreenAdImpl ad;
    public final com.applovin.impl.g3 callback;
    public final int kind;

    /**
     * The fields are final and set only here, so the method that run picks is fixed when the task
     * is built.
     */
    public FullscreenAdTask(MaxFullscreenAdImpl ad, com.applovin.impl.g3 callback, int kind)
    {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        // kind 0 selects the first ad action, every other value the second one
        switch (kind)
        {
            case 0:
                MaxFullscreenAdImpl.d(ad, callback);
                break;
            default:
                MaxFullscreenAdImpl.n(ad, callback);
                break;
        }
    }
}
