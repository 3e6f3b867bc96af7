/*
 * Tests the main screen's profile tab: the account details it shows, the screens its rows open, an
 * expired session, changing the photo through the camera or the library, promo codes and the
 * payment method buttons. openProfileTab sets the shared main activity, and profile() then waits
 * for the fragment's content to show before returning it. Photo tests open the picture's option
 * sheet and answer the permission request and the camera's result by hand. Stored results are read
 * back through GetProfile from the Koin container.
 */
package co.solterio.app.profile

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.dialogs.ApplyPromotionSuccessDialog
import co.solterio.app.help.ui.main.HelpActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.payment.ui.PaymentsBottomSheet
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.profile.ui.ProfileFragment
import co.solterio.app.settings.ui.SettingsActivity
import co.solterio.app.webview.ui.WebViewActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import co.solterio.utils.AuthUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The profile tab of the main screen (ProfileFragment on GET users/profile). */
class ProfileTest : AppTest() {

    /**
     * Set by openProfileTab; the helpers and tests read the main activity, its fragments and its
     * strings from it.
     */
    private lateinit var main: MainActivity

    /** Opens the main screen and its profile tab. */
    private fun openProfileTab() {
        main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.findViewById<View>(R.id.profile)!!.performClick()
    }

    /** Opens the main screen's profile tab and waits for the profile to show. */
    private fun profile(): ProfileFragment {
        openProfileTab()
        var fragment: ProfileFragment? = null
        // Done only once the fragment has a view and its content is visible, that is once the
        // profile has loaded; the fragment found on the last try is kept for the return.
        waitUntil {
            fragment = main.supportFragmentManager.findFragmentById(R.id.content) as? ProfileFragment
            fragment?.view != null && fragment!!.layout.content.visibility == View.VISIBLE
        }
        // Drops the activities queued while the main screen started, so assertOpens sees only what
        // its own tap started.
        shadowOf(main.application).clearNextStartedActivities()
        return fragment!!
    }

    private fun button(view: View): Button = view.findViewById<Button>(R.id.button)!!

    private fun assertOpens(view: View, screen: Class<*>) {
        tap(view)
        assertEquals(screen.name, nextStarted().component!!.className)
    }

    @Test
    fun showsTheAccountAndOpensItsScreens() {
        signIn()
        addCard()
        val profile = profile().layout
        // The name and card label come from what signIn and addCard stored.
        assertEquals("Ada Lovelace", profile.name.text.toString())
        assertEquals("Visa •••• 1111", profile.paymentMethodLabel.text.toString())
        // A new account has no credit, shown as "$0.00".
        assertEquals("$0.00", profile.accountCreditValue.text.toString())
        assertEquals(main.getString(R.string.profile_app_version, "2.15.0"), profile.appVersion.text.toString())

        assertOpens(profile.settings, SettingsActivity::class.java)
        assertOpens(profile.help, HelpActivity::class.java)
        // Both legal rows open the same web page screen.
        assertOpens(profile.privacyPolicy, WebViewActivity::class.java)
        assertOpens(profile.termsOfService, WebViewActivity::class.java)
    }

    @Test
    fun expiredSessionShowsItsDialogAndReturnsToWelcome() {
        signIn()
        // Replaces the saved session with a token the backend does not know, so the profile load
        // that follows fails as expired.
        AuthUtils.saveSession("someone", "stale-token")
        openProfileTab()
        waitUntil { main.getString(R.string.session_expired_message) in dialogTexts(main) }
        val dialog = dialogs(main).last()
        tap(dialog.requireView().findViewById<View>(R.id.positive_button)!!)
        // Other activities may be queued before the welcome screen, so intents are skipped until
        // it comes.
        var intent = nextStarted()
        while (intent.component?.className != WelcomeActivity::class.java.name) intent = nextStarted()
        settle(300)
        // After settling, no further activity was started, which means the sign-out ran once.
        assertNull(shadowOf(main).nextStartedActivity) // one sign-out
    }

    /** The view drawn last, so seen, at the middle of [view]. */
    private fun topViewAt(view: View): View {
        // Positions are window coordinates, so views at any depth can be compared with one
        // another.
        fun place(v: View) = IntArray(2).also { v.getLocationInWindow(it) }
        val (x, y) = place(view).let { it[0] + view.width / 2 to it[1] + view.height / 2 }
        fun top(v: View): View? {
            val at = place(v)
            // A view that is hidden, or that does not contain the point, cannot be the one seen
            // there, and neither can any of its children.
            if (!v.isShown || x !in at[0] until at[0] + v.width || y !in at[1] until at[1] + v.height) return null
            // Children are searched from the last to the first, since a later child is drawn over
            // an earlier one.
            return (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { top(g.getChildAt(it)) } }
                ?: v.takeIf { it !is ViewGroup || it.background != null } // an empty container draws nothing
        }
        // Starts from the root, so every view in the window can be the one on top.
        return top(view.rootView)!!
    }

    @Test
    fun photoTakenWithTheCameraIsUploadedAndShown() {
        signIn()
        val profile = profile()
        choosePhotoOption(profile, R.string.profile_take_a_photo)

        // The system asks for the camera and the user allows it.
        val asked = shadowOf(main).lastRequestedPermission
        // Only the camera permission is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric shows no system dialog, so the app's permission callback is called with a
        // grant, as the system would call it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The camera writes its picture into the file the app gave it.
        val camera = nextStarted()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The newest file in the app's pictures folder is taken to be the one the app handed to
        // the camera.
        val file = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxByOrNull { it.lastModified() }!!
        writeJpeg(file)
        // The camera returns no data; the picture is only in the file.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)

        // Upload and display can take several seconds, so the wait is ten; the spinner must also
        // be gone.
        waitUntil(10000) { profile.layout.image.drawable != null && profile.layout.imageProgress.visibility == View.GONE }
        // The photo is the view drawn on top at its own centre, so nothing covers it.
        assertSame(profile.layout.image, topViewAt(profile.layout.image))
        val saved = runBlocking { GlobalContext.get().get<GetProfile>()() }
        // The stored profile now has an image URL.
        assertNotNull((saved as Result.Success).data.imageUrl)
    }

    @Test
    fun refusedPermissionShowsItsMessage() {
        signIn()
        val profile = profile()
        choosePhotoOption(profile, R.string.profile_choose_from_library)

        val asked = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { main.getString(R.string.no_permission_storage_read_with_gallery) in dialogTexts(main) }
        // Drains every activity started since, and fails, listing them, if any of them is a
        // gallery pick.
        val started = generateSequence { shadowOf(main.application).nextStartedActivity }.toList()
        assertFalse(started.toString(), started.any { it.action == android.content.Intent.ACTION_PICK })
    }

    @Test
    fun goodPromoCodeAddsItsCredit() {
        signIn()
        val profile = profile().layout
        val apply = button(profile.applyPromo)
        // An empty code and a code of only spaces both leave Apply disabled.
        assertFalse(apply.isEnabled)
        profile.code.setText("   ")
        assertFalse(apply.isEnabled)
        profile.code.setText("WELCOME5")
        assertTrue(apply.isEnabled)

        tap(apply)
        waitUntil { main.supportFragmentManager.fragments.any { it is ApplyPromotionSuccessDialog } }
        // A successful code shows its dialog, adds $5.00 of credit and clears the field.
        assertEquals("$5.00", profile.accountCreditValue.text.toString())
        assertEquals("", profile.code.text.toString())
    }

    @Test
    fun usedOrUnknownPromoCodeShowsTheServersMessage() {
        signIn()
        val profile = profile().layout
        profile.code.setText("FRIEND10")
        tap(button(profile.applyPromo))
        // The first use of this code adds $10.00.
        waitUntil { profile.accountCreditValue.text.toString() == "$10.00" }

        profile.code.setText("FRIEND10")
        tap(button(profile.applyPromo))
        waitUntil { "You have already used this promo code" in dialogTexts(main) }

        profile.code.setText("NOSUCHCODE")
        tap(button(profile.applyPromo))
        waitUntil { "This promo code is not valid" in dialogTexts(main) }
        // Neither refusal changes the credit, and Apply stays enabled for another try.
        assertEquals("$10.00", profile.accountCreditValue.text.toString())
        assertTrue(button(profile.applyPromo).isEnabled)
    }

    @Test
    fun addsOrChangesThePaymentMethod() {
        signIn()
        // No card yet and Google Pay not ready: Add opens the card screen.
        val profile = profile().layout
        // With no card and Google Pay not ready, Add goes straight to the card screen.
        assertOpens(button(profile.paymentMethodAdd), AddPaymentActivity::class.java)

        // With cards, Change lists them in the methods sheet.
        addCard()
        addCard("fake-nonce:Visa:4444")
        // profile() launches a new main screen, so the profile is loaded again with both cards.
        val withCards = profile().layout
        tap(button(withCards.paymentMethodChange))
        waitUntil { main.supportFragmentManager.fragments.any { it is PaymentsBottomSheet && it.view != null } }
        val sheet = texts(main.supportFragmentManager.fragments.first { it is PaymentsBottomSheet }.requireView())
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Visa •••• 1111", "Visa •••• 4444")))
    }

    /** Taps the picture, then the sheet's option showing [text]: the text or the nearest parent with a listener. */
    private fun choosePhotoOption(profile: ProfileFragment, text: Int) {
        tap(profile.layout.image)
        // Lets the option sheet open before it is looked up.
        settle(200)
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialog>().single().requireView()
        // Walks up from the option's text to the first view with a click listener, the text itself
        // included, and taps it.
        tap(generateSequence(findText(sheet, main.getString(text))!!) { it.parent as? View }.first { it.hasOnClickListeners() })
    }

    private fun writeJpeg(file: File) {
        // A small picture in one colour, written as a real JPEG so the app can read it as a camera
        // picture.
        val picture = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 32) picture.setRGB(x, y, 0x3366CC)
        ImageIO.write(picture, "jpg", file)
    }
}
