/*
 * The video lifecycle callbacks of a native ad cell: the cell does not react to the ad's video
 * starting, pausing or ending, so every callback keeps its default.
 */
package unnamed

import com.google.android.gms.ads.VideoController

class NoOpVideoCallbacks : VideoController.VideoLifecycleCallbacks()
