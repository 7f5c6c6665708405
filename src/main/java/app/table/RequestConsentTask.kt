package app.table

import com.google.android.gms.ads.MobileAds
import com.weldazo.mideaacremotecontrol.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block started once consent allows ads: it initialises the ads SDK.
 */
class RequestConsentTask(private val activity: MainActivity, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MobileAds.initialize(activity)
    }
}
