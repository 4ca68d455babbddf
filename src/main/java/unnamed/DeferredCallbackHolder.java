/*
 * Holds four untyped objects and implements several unrelated callback interfaces, each of which
 * casts the slots to the types it needs and forwards them with its own arguments to one static
 * method, except video track selection, which computes its result here. The slot order differs
 * from one callback to the next, and a slot of the wrong type fails with ClassCastException only
 * when that callback fires. selectVideoTracks makes two passes: it finds the smallest track that
 * still covers the viewport, then flags every track no larger than that as fitting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;

import fm.player.campaigns.PlayerCampaignsEngine;
import fm.player.sponsored.SponsoredPlayerHelper;

import java.util.concurrent.Executor;

public final class DeferredCallbackHolder
        implements OnFailureListener, TrackInfoFactory, PlayerCampaignsEngine.LoadCallback,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.c, com.applovin.impl.d.b,
        com.applovin.impl.w2.a {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void a(com.applovin.impl.n2 sdk, com.applovin.impl.v2 ad) {
        com.applovin.impl.l.d((com.applovin.impl.l) this.first, (com.applovin.impl.sdk.l) this.second,
                (com.applovin.impl.n) this.third, (com.applovin.impl.o) this.fourth, sdk, ad);
    }

    @Override
    public ImmutableList selectVideoTracks(int rendererIndex, TrackGroupData group, int[] formatSupport) {
        VideoSelectionParams params = (VideoSelectionParams) this.first;
        String preferredMimeType = (String) this.second;
        int[] rendererFormatSupports = (int[]) this.third;
        Point maxVideoSizeInViewPort = (Point) this.fourth;
        // The support level of the whole renderer, copied into every VideoTrackInfo built below.
        int formatSupportLevel = rendererFormatSupports[rendererIndex];
        // A measured viewport size, when given, overrides the one in the selection parameters.
        int viewportWidth = maxVideoSizeInViewPort != null
                ? maxVideoSizeInViewPort.x
                : params.viewportWidth;
        int viewportHeight =
                maxVideoSizeInViewPort != null
                        ? maxVideoSizeInViewPort.y
                        : params.viewportHeight;

        boolean orientationMayBeCropped = params.viewportOrientationMayChange;
        int optimalPixelCount;
        // Integer.MAX_VALUE in either dimension means no viewport limit; then no track is
        // preferred and the second pass marks all tracks as fitting.
        if (viewportWidth != 2147483647 && viewportHeight != 2147483647) {
            optimalPixelCount = Integer.MAX_VALUE;

            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                androidx.media3.common.b track = group.formats[trackIndex];
                int trackWidth = track.u;
                int trackHeight = track.v;
                // Tracks with a zero, negative or -1 dimension can't be fitted and take no part in
                // choosing the limit.
                if (trackWidth > 0 && trackHeight > 0) {
                    int viewportWidthI;
                    int viewportHeightI;
                    // When orientation may change and the track and viewport differ in landscape
                    // versus portrait, the viewport is turned: a 1080x1920 viewport is treated as
                    // 1920x1080 for a 1920x1080 track.
                    if (orientationMayBeCropped && (trackWidth > trackHeight) != (viewportWidth > viewportHeight)) {
                        viewportWidthI = viewportHeight;
                        viewportHeightI = viewportWidth;
                    } else {
                        viewportWidthI = viewportWidth;
                        viewportHeightI = viewportHeight;
                    }

                    // Cross-multiplying compares aspect ratios without division; the side that
                    // reaches the viewport first is pinned and the other is scaled by ceiling
                    // division. For a 1920x1080 viewport and a 1280x720 track both products are
                    // 1382400, giving a fitted size of 1920x1080.
                    int widthArea = trackWidth * viewportHeightI;
                    int heightArea = trackHeight * viewportWidthI;
                    Point maxVideoSize;
                    if (widthArea >= heightArea) {
                        maxVideoSize = new Point(viewportWidthI, MediaUtil.ceilDivide(heightArea, trackWidth));
                    } else {
                        maxVideoSize = new Point(MediaUtil.ceilDivide(widthArea, trackHeight), viewportHeightI);
                    }

                    // Against that 1920x1080 fit the thresholds are 1881 and 1058, so 1280x720 is
                    // rejected, while 1920x1080 and 3840x2160 pass and the smaller count, 2073600,
                    // becomes the limit.
                    int areaTrackPixelCount = track.u * trackHeight;
                    // accept tracks covering at least 98% of the fitted size
                    if (track.u >= (int)((float)maxVideoSize.x * 0.98F) && trackHeight >= (int)((float)maxVideoSize.y * 0.98F) && areaTrackPixelCount < optimalPixelCount) {
                        optimalPixelCount = areaTrackPixelCount;
                    }
                }
            }
        } else {
            optimalPixelCount = Integer.MAX_VALUE;
        }

        ImmutableList.Builder selectedTrackBuilder = ImmutableList.builder();

        for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            androidx.media3.common.b format0 = group.formats[trackIndex];
            int formatWidth = format0.u;
            int formatHeight;
            int trackPixelCount;
            // -1 marks an unknown dimension; such a track gets pixel count -1 and counts as
            // fitting only when no limit was found.
            if (formatWidth != -1 && (formatHeight = format0.v) != -1) {
                trackPixelCount = formatWidth * formatHeight;
            } else {
                trackPixelCount = -1;
            }

            boolean fitsInViewport;
            // Also true when the first pass found no qualifying track; in the example 1280x720 and
            // 1920x1080 fit and 3840x2160 does not.
            if (optimalPixelCount == Integer.MAX_VALUE) {
                fitsInViewport = true;
            } else if (trackPixelCount != -1 && trackPixelCount <= optimalPixelCount) {
                fitsInViewport = true;
            } else {
                fitsInViewport = false;
            }

            // One entry per track, in group order, whether it fits or not; the flag only marks it.
            selectedTrackBuilder.add(
                    new VideoTrackInfo(
                            rendererIndex,
                            group,
                            trackIndex,
                            params,
                            formatSupport[trackIndex],
                            preferredMimeType,
                            formatSupportLevel,
                            fitsInViewport
                    )
            );
        }

        return selectedTrackBuilder.build();
    }

    @Override
    public void loadFinished() {
        SponsoredPlayerHelper.onCampaignsLoaded(
                (PlayerCampaignsEngine) this.first,
                (SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback) this.second,
                (Handler) this.third,
                (Context) this.fourth
        );
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a.e((com.applovin.impl.privacy.cmp.a) this.first,
                (com.applovin.impl.privacy.cmp.a.a_2) this.second, (FormError) this.third,
                (com.applovin.impl.m0) this.fourth, consentForm);
    }

    @Override
    public void onFailure(Exception exception) {
        // Passes the slots as provider, cancellation signal, executor and result callback, then
        // the failure, to a static method on CredentialProviderPlayServicesImpl.
        CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y(
                (CredentialProviderPlayServicesImpl)this.first,
                (CancellationSignal)this.second,
                (Executor)this.third,
                (CredentialResultCallback)this.fourth,
                exception
        );
    }

    @Override
    public final void a(Activity activity) {
        // Slot order here differs from the other AppLovin callbacks, and the activity must be a
        // MaxDebuggerAdUnitDetailActivity or the cast throws.
        com.applovin.impl.l.b((com.applovin.impl.v2) this.first, (com.applovin.impl.n) this.second,
                (com.applovin.impl.o) this.third, (com.applovin.impl.sdk.l) this.fourth,
                (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public final void a(com.applovin.impl.sdk.ad.b ad, String description) {
        com.applovin.impl.sdk.e.a((com.applovin.impl.sdk.e) this.first, (com.applovin.impl.sdk.e.a) this.second,
                (com.applovin.impl.sdk.d.a) this.third, (com.applovin.impl.u) this.fourth, ad, description);
    }

    public DeferredCallbackHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
