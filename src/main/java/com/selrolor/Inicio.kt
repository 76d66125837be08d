/*
 * Runs a splash screen that shows one random phrase, then after ten seconds decides where the app
 * goes. A handler posts launchAfterDelay, which may first show an interstitial from App, then
 * creates the preference store and calls handleNotificationFlag. That step may open Notificaciones
 * once on Android 13 and later; otherwise it registers a OneSignal opened-notification handler and
 * opens MenuInicio. When a notification is opened, routeByArtType reads its "artebiblico" value
 * into artBiblico and starts the matching activity. Each route ends with finish, so the splash
 * leaves the back stack.
 */
package com.selrolor

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import b9.ActivityHelper
import com.dortaria.biblia.App
import com.ZenroTec.Hoy.actividades.ActividadImagenes
import com.dortaria.biblia.activities.ActividadAudio
import com.google.android.gms.ads.MobileAds
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.sytenex.reelcristiano.MainActivity
import app.menu.ColorRes
import app.menu.LayoutIds
import app.menu.PreferenceStore
import app.menu.StringIds
import app.menu.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import kotlin.random.Random

class Inicio : AppCompatActivity() {

    /**
     * This is created only after the ten-second delay, not in onCreate.
     */
    private var preferenceStore: PreferenceStore? = null

    /**
     * These are thirty phrase resource ids, and randomId picks among them with equal chance.
     */
    private val frases = listOf(
        StringIds.splashPhrase1,
        StringIds.splashPhrase2,
        StringIds.splashPhrase3,
        StringIds.splashPhrase4,
        StringIds.splashPhrase5,
        StringIds.splashPhrase6,
        StringIds.splashPhrase7,
        StringIds.splashPhrase8,
        StringIds.splashPhrase9,
        StringIds.splashPhrase10,
        StringIds.splashPhrase11,
        StringIds.splashPhrase12,
        StringIds.splashPhrase13,
        StringIds.splashPhrase14,
        StringIds.splashPhrase15,
        StringIds.splashPhrase16,
        StringIds.splashPhrase17,
        StringIds.splashPhrase18,
        StringIds.splashPhrase19,
        StringIds.splashPhrase20,
        StringIds.splashPhrase21,
        StringIds.splashPhrase22,
        StringIds.splashPhrase23,
        StringIds.splashPhrase24,
        StringIds.splashPhrase25,
        StringIds.splashPhrase26,
        StringIds.splashPhrase27,
        StringIds.splashPhrase28,
        StringIds.splashPhrase29,
        StringIds.splashPhrase30
    )

    // Obtener un ID aleatorio del array
    private fun randomId(): Int {
        // nextInt(size) returns 0 to size-1, so with 30 ids an index of 29 picks splashPhrase30
        // and no index falls outside the list.
        return frases[Random.nextInt(frases.size)]
    }

    /**
     * Only routeByArtType writes this; registerNotificationHandlerAndOpenMenu treats null as no
     * notification having been routed yet.
     */
    private var artBiblico: String? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityInicio)

        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(this, ColorRes.splashStatusBar)

        // Launching on Dispatchers.IO starts ad initialization without blocking onCreate.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@Inicio) {}
        }


        // Obtener el ID del texto
        val resourceId: Int = randomId()

        // Obtener referencia al TextView
        val phraseText: TextView = findViewById(ViewIds.phraseText)

        // Mostrar el texto en el TextView
        phraseText.text = getString(resourceId)

        // After ten seconds the chosen route runs on the main thread; leaving the splash earlier
        // removes it in onDestroy.
        handler.postDelayed({
            launchAfterDelay()
        }, 10000) // Esperar 10 segundos

        ActivityHelper.setup(this)

    }

    private fun launchAfterDelay() {
        // Both branches end up creating the preference store and calling handleNotificationFlag;
        // the first only waits for App.showInterstitial to call back before doing so.
        if(App.isInterstitialLoaded()){
            App.showInterstitial(this){
                launchAfterInterstitial()
            }
        }else{
            // The log tag differs from the one in launchAfterInterstitial, which tells the two
            // paths apart in the log.
            Log.d("BIBLIACRISTIANA#2", localClassName)
            preferenceStore = PreferenceStore(this)
            MobileAds.initialize(this) {}
            handleNotificationFlag()
        }

    }

    private fun launchAfterInterstitial() {
        Log.d("BIBLIACRISTIANA", localClassName)
        preferenceStore = PreferenceStore(this)

        MobileAds.initialize(this) {}
        handleNotificationFlag()
    }

    /**
     * preferenceStore must be assigned before this runs, because the !! calls throw on null; both
     * callers set it first.
     */
    private fun handleNotificationFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 (API 33) and above, a true BIBLIACRISTIANASHOY preference sends the
            // user to Notificaciones instead of the menu.
            val showNotificationScreen = preferenceStore!!.getPreference("BIBLIACRISTIANASHOY")
            if (showNotificationScreen) {
                // Clearing the flag before leaving means the notification screen shows once each
                // time the flag is set to true.
                preferenceStore!!.setPreference("BIBLIACRISTIANASHOY", false)
                startActivity(Intent(this, Notificaciones::class.java))
                finish()
                return
            }
        }
        registerNotificationHandlerAndOpenMenu()
    }

    private fun registerNotificationHandlerAndOpenMenu() {
        // The handler is registered before the menu check, so an opened notification is delivered
        // to routeByArtType, which starts its own activity and finishes.
        OneSignal.setNotificationOpenedHandler {
            routeByArtType(it)
        }
        // If routeByArtType has already run and set artBiblico, it has started its activity, so
        // the menu is not opened a second time.
        if (artBiblico == null) {
            startActivity(Intent(this, MenuInicio::class.java))
            finish()
        }
    }

    private fun routeByArtType(result: OSNotificationOpenedResult) {
        try {
            // A notification without data or without the "artebiblico" key reads as "", so it
            // opens the menu.
            artBiblico = result.notification.additionalData?.optString("artebiblico") ?: ""
        } catch (e: JSONException) {
            // A JSONException is rethrown unchecked instead of falling back to the menu.
            throw RuntimeException(e)
        }

        // Each known value maps to one activity; for example "arte_videos" opens MainActivity,
        // while "" or any unknown value opens MenuInicio.
        val destinationIntent = when {
            "arte_imagenes" == artBiblico -> {
                Intent(this, ActividadImagenes::class.java)
            }

            "arte_versiculos" == artBiblico -> {
                Intent(this, VersiculosTodosLosDias::class.java)
            }

            "arte_reflexion" == artBiblico -> {
                Intent(this, ReflexionesAudio::class.java)
            }

            "arte_videos" == artBiblico -> {
                Intent(this, MainActivity::class.java)
            }

            "arte_audiobiblia" == artBiblico -> {
                Intent(this, ActividadAudio::class.java)
            }

            else -> {
                Intent(this, MenuInicio::class.java)
            }
        }
        // Finishing after startActivity drops the splash from the back stack, so Back does not
        // return to it.
        startActivity(destinationIntent)
        finish()
    }


    companion object {}

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable on this handler, which here is only the
        // single delayed launch.
        handler.removeCallbacksAndMessages(null)
    }


}
