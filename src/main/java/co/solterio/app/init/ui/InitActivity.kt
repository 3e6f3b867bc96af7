/*
 * Inherits FirstTaskActivity's routing and requests the next task on every onCreate, including
 * recreation, without setting a layout.
 */
package co.solterio.app.init.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class InitActivity : FirstTaskActivity() {

    companion object {
        @JvmStatic
        fun intent(context: Context) = Intent(context, InitActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigateToFirstTask()
    }
}
