/*
 * Kotlin extensions that give activities shared helpers for the soft keyboard, status bar colour,
 * lifecycle checks, message dialogs and fragment navigation. Every message shown here ends in
 * RMUtility.showMessageDialog through showError. Fragment screens live in the R.id.content
 * container: initNavigationWith replaces its contents, and navigateTo stacks more screens on it
 * with an AnimationType's four animations.
 */
package co.solterio.app.core.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility

/**
 * Hides the soft keyboard shown for the view, by default the focused one.
 */
fun Activity.hideKeyboard(view: View? = currentFocus) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A null view falls back to the decor view's window token, so the keyboard still hides when
    // nothing has focus.
    imm.hideSoftInputFromWindow((view ?: window.decorView).windowToken, 0)
}

fun Activity.showKeyboard(view: View) {
    // Focus comes first so the input method targets this view; SHOW_IMPLICIT asks for the keyboard
    // without forcing it.
    view.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.setStatusBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

/**
 * The extension above and this function would compile to the same static signature in this file's
 * class, so the JvmName keeps them apart for Java callers.
 */
@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity, @ColorRes color: Int) = activity.setStatusBarColor(color)

/**
 * RESUMED is the highest lifecycle state, so this is true only while the owner is resumed.
 */
fun isResumed(activity: LifecycleOwner): Boolean =
    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

fun FragmentActivity.showError(message: String) = RMUtility.showMessageDialog(message, this)

fun FragmentActivity.showGlobalError() = showError(getString(R.string.api_error))

/**
 * A string resource goes through showError and so appears in the same message dialog as error
 * text.
 */
fun FragmentActivity.showMessage(@StringRes message: Int) = showError(getString(message))

/**
 * Makes the fragment the first screen in the content container, without a back stack entry.
 */
fun FragmentActivity.initNavigationWith(fragment: Fragment) {
    // replace removes every fragment already in the container, and with no back stack entry, back
    // leaves the activity rather than returning to them.
    supportFragmentManager.beginTransaction()
        .replace(R.id.content, fragment)
        .commit()
}

/**
 * Adds the fragment on top of the container's current one; back removes it again.
 */
fun FragmentActivity.navigateTo(
    fragment: Fragment,
    animationType: AnimationType = AnimationType.ENTER_FROM_RIGHT,
    @IdRes containerId: Int = R.id.content
) {
    // add keeps the fragment underneath alive with its view. The animations are set before add, as
    // setCustomAnimations only applies to operations that follow it.
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(animationType.enter, animationType.exit, animationType.popEnter, animationType.popExit)
        .add(containerId, fragment)
        .addToBackStack(null)
        .commit()
}
