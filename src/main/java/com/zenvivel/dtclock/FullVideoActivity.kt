/*
 * Screen with no layout of its own that loads a full-screen video ad as soon as it is created and
 * closes itself when the ad fails or is closed. Show, skip and click events are reported through
 * UMPostUtils, and finish suppresses the exit animation.
 */
package com.zenvivel.dtclock

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import api.ttfullvideo.FullVideo_API_TT
import com.zenvivel.toutiaolibrary.TT_FullVideo
import com.zenvivel.umlibrary.UMPostUtils

class FullVideoActivity : AppCompatActivity(){
    private var fullVideo : TT_FullVideo? = null

     private fun loadFullVideo(){
        fullVideo =  TT_FullVideo()
         // Both onError and onObClose call finish, so the activity does not linger after a failed
         // or closed ad. A failed load also reports a pull-failed event and logs the message with
         // its code.
         fullVideo?.LoadTTFullVideo(this@FullVideoActivity,"YOUR_APP_ID","YOUR_AD_ID",1,1, false, 1,object :
             FullVideo_API_TT.TTFullVideoListener{
             override fun onError(code: Int, message: String) {
                 UMPostUtils.onEvent(applicationContext,"fullscreen_chaping_pullfailed")
                 Log.e("FullVideoError", "$message--$code")
                 finish()
             }

             override fun onObShow() {
                 UMPostUtils.onEvent(applicationContext,"fullscreen_chaping_show")
             }

             override fun onObClose() {
                 finish()
             }

             override fun onVideoComplete() {
             }

             override fun onSkippedVideo() {
                 UMPostUtils.onEvent(applicationContext,"fullscreen_chaping_skip")
             }

             override fun onObVideoBarClick() {
                 UMPostUtils.onEvent(applicationContext,"fullscreen_chaping_click")
             }
         })
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)  //没有任何动画跳转
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFullVideo()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad object after the activity is gone; fullVideo is null only if loading
        // never started.
        fullVideo?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onActivityResume(this)
    }

}
