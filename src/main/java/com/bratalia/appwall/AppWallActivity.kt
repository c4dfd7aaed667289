/*
 * Hosts the app wall screen: on creation it inflates a layout that contains a frame container,
 * then puts a new AppWallFragment into that container with a fragment transaction. The fragment
 * does all of the loading, styling and back handling.
 */
package com.bratalia.appwall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

class AppWallActivity : AppCompatActivity() {

    private var appWallFragment: AppWallFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_wall)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        if (appWallFragment != null) {
            fragmentTransaction.hide(appWallFragment!!)
        } else {
            appWallFragment = AppWallFragment()
            fragmentTransaction.replace(R.id.app_wall_frame_layout, appWallFragment!!)
            fragmentTransaction.commit()
        }
    }
}
