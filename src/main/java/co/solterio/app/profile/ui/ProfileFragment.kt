/*
 * Shows the user's profile screen: name, picture, default payment method, account credit, a promo
 * code field, and links to help, settings, legal pages and social accounts. Taps are forwarded to
 * ProfileViewModel. Its four LiveData states and its event stream are observed in initListeners
 * and turned into view changes by the render overloads and perform. A picture change goes through
 * a bottom sheet, a runtime permission request and a camera or gallery activity result, and ends
 * in viewModel.updateProfileImage with a file path. Bus events that arrive while the fragment is
 * not active are stored in doOnResume and run once on the next onResume.
 */
package co.solterio.app.profile.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.KeyboardEventListener
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.ProgressSmallButton
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.ui.dialogs.ApplyPromotionSuccessDialog
import co.solterio.app.help.ui.main.HelpActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.payment.ui.PaymentsBottomSheet
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.profile.ui.ProfileViewModel.AddPaymentState
import co.solterio.app.profile.ui.ProfileViewModel.ChangeState
import co.solterio.app.profile.ui.ProfileViewModel.CodeState
import co.solterio.app.profile.ui.ProfileViewModel.ViewState
import co.solterio.app.settings.domain.model.Settings
import co.solterio.app.settings.ui.SettingsActivity
import co.solterio.app.webview.ui.WebViewActivity
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.data.model.eventmodels.PaymentSelected
import co.solterio.data.model.eventmodels.PhoneNumberChanged
import co.solterio.data.model.eventmodels.ProfileChanged
import co.solterio.data.model.eventmodels.RMMessageDismissedEventModel
import co.solterio.databinding.FragmentProfileBinding
import co.solterio.fragments.Dialogs.brand_new.GooglePayProposalDialogFragment
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility
import co.solterio.utils.SolterioPreferences
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.squareup.otto.Subscribe
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered on the application bus from onAttach until onDetach. Its view binding only exists
 * once onCreateView has run.
 */
class ProfileFragment : RMBaseFragment() {

    companion object {

        fun newInstance() = ProfileFragment()

    }

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException; listener and observer setup waits until onViewCreated
     * for this reason.
     */
    lateinit var layout: FragmentProfileBinding
    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: ProfileViewModel by viewModel()
    /**
     * Absolute path of the temp file handed to the camera app. The capture is written into this
     * file rather than returned in the result, so onActivityResult reads the path back for request
     * code 104.
     */
    private var currentImagePath: String? = null
    // Work postponed until the fragment is resumed again
    private var doOnResume = {}

    /**
     * Builds an empty JPEG named from a second-precision timestamp. createTempFile appends a
     * random part after the prefix, so two captures in the same second still get different files.
     * If getExternalFilesDir gives null, createTempFile falls back to the default temp directory.
     * Any exception yields null, and launchCamera then does nothing.
     */
    private fun getImageFile(context: Context): File? {
        return try {
            val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            File.createTempFile(
                    "JPEG_${timeStamp}_",
                    ".jpg",
                    storageDir
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Google Pay is checked before the card network, so a Google Pay method shows the Google Pay
     * icon whatever its network. The inner when is used as an expression and must cover every
     * PaymentNetwork value.
     */
    private fun getPaymentMethodIcon(paymentMethod: PaymentMethod): Int = when {
        paymentMethod.isGooglePay() -> R.drawable.ic_cc_google_pay
        else -> when (paymentMethod.paymentNetwork) {
            PaymentNetwork.MASTERCARD -> R.drawable.ic_cc_mastercard
            PaymentNetwork.DISCOVER -> R.drawable.ic_cc_discover
            PaymentNetwork.DINERS -> R.drawable.ic_cc_diners_club
            PaymentNetwork.VISA -> R.drawable.ic_cc_visa
            PaymentNetwork.AMEX -> R.drawable.ic_cc_amex
            PaymentNetwork.JCB -> R.drawable.ic_cc_jcb
            PaymentNetwork.OTHER -> R.drawable.ic_cc_other
        }
    }

    /**
     * The authority is the package name plus .provider. It must match a FileProvider declared with
     * a path that covers the file's directory; otherwise getUriForFile throws
     * IllegalArgumentException.
     */
    private fun getUri(context: Context, file: File): Uri? = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            file
    )

    /**
     * A detached fragment counts as lacking the permission, so the caller goes to the request
     * branch.
     */
    private fun hasPermissionToUseGallery(): Boolean = activity?.let {
        ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    } ?: false

    private fun hasPermissionsToUseCamera(): Boolean = activity?.let {
        ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    } ?: false

    /**
     * Called both for AllowAddPayment and on every successful profile render, so a reload also
     * clears a spinner left on the add button.
     */
    private fun hideAddPaymentProgress() {
        layout.paymentMethodAdd.setState(ProgressButton.State.ENABLED)
    }

    /**
     * Undoes showImageProgress by restoring the logo and picture and stopping the animation.
     */
    private fun hideImageProgress() {
        layout.logo.visibility = View.VISIBLE
        layout.image.visibility = View.VISIBLE
        layout.imageProgress.visibility = View.GONE
        layout.imageProgress.cancelAnimation()
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progressLayout.visibility = View.GONE
    }

    /**
     * Observers are bound to viewLifecycleOwner. They are dropped when the view is destroyed and
     * attached again on the next onViewCreated, so they are not duplicated.
     */
    private fun initListeners() {
        layout.image.setSafeOnClickListener {
            showLogoSheet()
        }
        layout.paymentMethodAdd.setSafeOnClickListener {
            viewModel.onAddPaymentMethodClicked()
        }
        layout.paymentMethodChange.setSafeOnClickListener {
            viewModel.onChangeClicked()
        }
        // Each edit sends the whole field text. The apply button's enabled state is then driven
        // only by codeState.
        layout.code.onAfterChange {
            viewModel.onCodeChanged(layout.code.text.toString())
        }
        layout.applyPromo.setSafeOnClickListener {
            viewModel.onApplyClicked()
        }
        layout.help.setSafeOnClickListener {
            navigateToHelp()
        }
        layout.settings.setSafeOnClickListener {
            viewModel.onSettingsClicked()
        }
        layout.privacyPolicy.setSafeOnClickListener {
            navigateToPrivacyPolicy()
        }
        layout.termsOfService.setSafeOnClickListener {
            navigateToTermsOfService()
        }
        layout.instagramIcon.setSafeOnClickListener {
            openInstagram()
        }
        layout.facebookIcon.setSafeOnClickListener {
            openFacebook()
        }
        layout.twitterIcon.setSafeOnClickListener {
            openTwitter()
        }
       viewModel.state.observe(viewLifecycleOwner) { render(it) }
       viewModel.codeState.observe(viewLifecycleOwner) { render(it) }
       viewModel.changeState.observe(viewLifecycleOwner) { render(it) }
       viewModel.addPaymentState.observe(viewLifecycleOwner) { render(it) }
       // One-shot events go through UIEventObserver rather than a plain observer, and perform
       // handles each ProfileEvent case.
       viewModel.event.observe(viewLifecycleOwner, UIEventObserver { perform(it) })
    }

    /**
     * Returns without doing anything if the fragment is detached, the file cannot be created, or
     * no URI is produced. The path is stored before launch so the result handler can find it.
     * Request code 104 is shared with the camera permission request.
     */
    private fun launchCamera() {
        val context = activity ?: return
        val image = getImageFile(context) ?: return
        val uri = getUri(context, image) ?: return
        currentImagePath = image.absolutePath
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(cameraIntent, 104)
    }

    /**
     * EXTRA_LOCAL_ONLY asks the picker for images already on the device. The chosen item's content
     * URI comes back in data under request code 106.
     */
    private fun launchGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(intent, 106)
    }

    /**
     * The keyboard is hidden and focus is taken off the promo field first. The 100 ms delay lets
     * the keyboard start closing before the new activity slides in.
     */
    private fun navigateToAddPaymentMethod() {
        val activity = activity ?: return
        activity.hideKeyboard(layout.code)
        layout.code.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed(
            { 
                startActivity(AddPaymentActivity.intent(activity));
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25) 
            },
            100
        )
    }

    private fun navigateToHelp() {
        val activity = this.activity ?: return
        startActivity(HelpActivity.intent(activity))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToPrivacyPolicy() {
        val activity = this.activity ?: return
        startActivity(WebViewActivity.intent(activity, "https://company.example/policy/"))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToSettings(settings: Settings) {
        val activity = this.activity ?: return
        startActivity(SettingsActivity.intent(activity, settings))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToTermsOfService() {
        val activity = this.activity ?: return
        startActivity(WebViewActivity.intent(activity, "https://company.example/legal/"))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    /**
     * Re-enables the apply button so the user can try again. Server text is shown when the error
     * carries a message; otherwise the generic API error is shown.
     */
    private fun onApplyPromoError(errorType: Error) {
        layout.applyPromo.setState(ProgressSmallButton.State.ENABLED)
        when (errorType) {
            is Error.Message -> showMessageAlert(errorType.message)
            else -> showMessageAlert(R.string.api_error)
        }
    }

    /**
     * Clearing the field fires the onAfterChange listener with an empty string, which passes the
     * empty code to the view model. renderCredit then shows the new balance without reloading the
     * profile.
     */
    private fun onApplyPromoSuccess(credit: String) {
        showApplyPromoSuccess()
        layout.applyPromo.setState(ProgressSmallButton.State.ENABLED)
        layout.code.text.clear()
        renderCredit(credit)
    }

    /**
     * Tries the Facebook app's deep-link scheme first. If no activity handles it, startActivity
     * throws ActivityNotFoundException and the plain web page is opened instead.
     */
    private fun openFacebook() {
    val fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplecompany"))
    try {
      startActivity(fbIntent)
    } catch (e: Exception) {
      val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecompany"))
      startActivity(webIntent)
    }
  }

    /**
     * Uses the same URL both times: first restricted to the Instagram app package, then
     * unrestricted so a browser can open it.
     */
    private fun openInstagram() {
        val uri = Uri.parse("https://instagram.com/examplecompany")
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.instagram.android")
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * The app scheme is tried first; an exception from startActivity falls back to the web
     * profile.
     */
    private fun openTwitter() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplecompany"))
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplecompany")))
        }
    }

    /**
     * Maps each one-shot event to a UI action. The profile image, add-payment and change-payment
     * errors all show the generic API error.
     */
    private fun perform(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.ShowProfileImage -> showProfileImage(event.imageUrl)
            is ProfileEvent.HideImageProgress -> hideImageProgress()
            is ProfileEvent.ShowImageProgress -> showImageProgress()
            is ProfileEvent.NavigateToSettings -> navigateToSettings(event.settings)
            is ProfileEvent.ShowPaymentMethods -> showPaymentMethods(event.paymentMethods)
            is ProfileEvent.ShowProfileImageError -> showMessageAlert(R.string.api_error)
            is ProfileEvent.ShowAddPaymentMethodError -> showMessageAlert(R.string.api_error)
            is ProfileEvent.NavigateToAddPaymentMethod -> navigateToAddPaymentMethod()
            is ProfileEvent.ShowChangePaymentMethodError -> showMessageAlert(R.string.api_error)
            is ProfileEvent.ShowChoosePaymentMethodDialog -> showChoosePaymentMethodDialog(event.googleWalletHasPaymentMethod)
        }
    }

    /**
     * Error hides the loading overlay, then either starts the session-expired flow for
     * Unauthorized or shows the generic error. Success also resets the add-payment button before
     * drawing the profile.
     */
    private fun render(state: ViewState) {
        when (state) {
            is ViewState.Loading -> showLoading()
            is ViewState.Error -> {
                hideLoading()
                when (state.errorType) {
                    is Error.Unauthorized -> showUnauthorizedIssue()
                    else -> showMessageAlert(R.string.api_error)
                }
            }
            is ViewState.Success -> {
                hideLoading()
                hideAddPaymentProgress()
                render(state.profile)
            }
        }
    }

    /**
     * InProgress puts the apply button in its spinner state. Success and Error both set it back to
     * ENABLED in their handlers.
     */
    private fun render(state: CodeState) {
        when (state) {
            is CodeState.AllowApply -> layout.applyPromo.setState(ProgressSmallButton.State.ENABLED)
            is CodeState.DenyApply -> layout.applyPromo.setState(ProgressSmallButton.State.DISABLED)
            is CodeState.InProgress -> layout.applyPromo.setState(ProgressSmallButton.State.IN_PROGRESS)
            is CodeState.Success -> onApplyPromoSuccess(state.credit)
            is CodeState.Error -> onApplyPromoError(state.errorType)
        }
    }

    /**
     * Any other ChangeState leaves the change button as it is.
     */
    private fun render(state: ChangeState) {
        when (state) {
            is ChangeState.AllowChange -> layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
            is ChangeState.InProgress -> layout.paymentMethodChange.setState(ProgressSmallButton.State.IN_PROGRESS)
            else -> Unit
        }
    }

    private fun render(state: AddPaymentState) {
        when (state) {
            is AddPaymentState.InProgress -> showAddPaymentProgress()
            is AddPaymentState.AllowAddPayment -> hideAddPaymentProgress()
        }
    }

    /**
     * Only non-null fields update their views. A missing image URL keeps the current picture, and
     * a missing default payment method leaves paymentMethodGroup as the layout set it. Null credit
     * is shown as 0.00. The content view is revealed last, after all fields are filled.
     */
    private fun render(profile: Profile) {
        layout.name.text = profile.name
        profile.imageUrl?.let {
            showImageProgress()
            showProfileImage(it)
        }
        profile.defaultPaymentMethod?.let {
            layout.paymentMethodIcon.run {
                // The icon is a drawable resource ID, loaded into this view through Coil's image
                // loader.
                val icon = getPaymentMethodIcon(it)
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(icon)
                        .target(this)
                        .build()
                )
            }
            layout.paymentMethodLabel.text = it.label
            layout.paymentMethodGroup.visibility = View.VISIBLE
        }
        renderCredit(profile.credit ?: "0.00")
        // The version is a fixed string passed into a formatted string resource.
        layout.appVersion.text = getString(R.string.profile_app_version, "2.15.0")
        layout.content.visibility = View.VISIBLE
    }

    /**
     * The color test compares strings literally. For example, 0.00 turns the text white, while 0
     * or 0.0 turns it green. The text is set before the context check, so a detached fragment
     * skips only the color.
     */
    private fun renderCredit(credit: String) {
        layout.accountCreditValue.text = getString(R.string.price_with_dollar, credit)
        val context = this.context ?: return
        if (credit == "0.00") {
            layout.accountCreditValue.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            layout.accountCreditValue.setTextColor(ContextCompat.getColor(context, R.color.green))
        }
    }

    private fun requestPermissionsToUseCamera() {
        // Uses code 104 to match the camera activity request; onRequestPermissionsResult launches
        // the camera when this is granted.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 104)
    }

    private fun requestPermissionsToUseGallery() {
        // Uses code 106 to match the gallery activity request; a grant continues into
        // launchGallery.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 106)
    }

    /**
     * Turns a gallery content URI into a file path through RMUtility. A URI that yields no path is
     * dropped and the user gets no message.
     */
    private fun saveProfileImage(image: Uri) {
        val activity = activity ?: return
        val imagePath = RMUtility.getFilePath(activity, image) ?: return
        saveProfileImage(imagePath)
    }

    private fun showAddPaymentProgress() {
        layout.paymentMethodAdd.setState(ProgressButton.State.IN_PROGRESS)
    }

    private fun showApplyPromoSuccess() {
        val activity = activity ?: return
        val dialog = ApplyPromotionSuccessDialog.build()
        // The fragment manager comes from the activity, so the dialog is not tied to this
        // fragment's child manager.
        dialog.show(activity.supportFragmentManager, "")
    }

    /**
     * The dialog gets the negated flag, which is true when the wallet has no payment method.
     * Accepting makes Google Pay the default through the view model. Declining opens the
     * add-payment screen after 400 ms, plus the 100 ms delay inside navigateToAddPaymentMethod, so
     * about 500 ms in total.
     */
    private fun showChoosePaymentMethodDialog(googleWalletHasPaymentMethod: Boolean) {
        val activity = activity ?: return
        val dialog = GooglePayProposalDialogFragment.newInstance(googleWalletHasPaymentMethod.not())
            .apply {
                setSuccessListener { viewModel.onGooglePaySelectedAsDefault() }
                setDeclineListener {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { navigateToAddPaymentMethod() },
                        400L
                    )
                }
            }
        dialog.show(activity.supportFragmentManager, "")
    }

    /**
     * The logo turns INVISIBLE rather than GONE, so it keeps its space while the picture is hidden
     * and the progress animation plays.
     */
    private fun showImageProgress() {
        layout.logo.visibility = View.INVISIBLE
        layout.image.visibility = View.GONE
        layout.imageProgress.visibility = View.VISIBLE
        layout.imageProgress.playAnimation()
    }

    private fun showLoading() {
        layout.progressLayout.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }

    /**
     * The clicked item is compared against the two option objects built here. Each choice checks
     * its permission and either launches at once or requests it; after a grant, the flow continues
     * in onRequestPermissionsResult.
     */
    private fun showLogoSheet() {
        val activity = activity ?: return
        val takeAPhotoOption = BottomSheetOption(getString(R.string.profile_take_a_photo))
        val chooseFromLibraryOption = BottomSheetOption(getString(R.string.profile_choose_from_library))
        val options = arrayListOf(takeAPhotoOption, chooseFromLibraryOption)
        BottomSheetDialog.newInstance(options)
            .addOnItemClick {
                when (it) {
                    takeAPhotoOption -> if (hasPermissionsToUseCamera()) launchCamera() else requestPermissionsToUseCamera()
                    chooseFromLibraryOption -> if (hasPermissionToUseGallery()) launchGallery() else requestPermissionsToUseGallery()
                }
            }
            .show(activity.supportFragmentManager, "Logo")
    }

    private fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        PaymentsBottomSheet.newInstance(paymentMethods).show(supportFragmentManager, "PaymentMethods")
    }

    /**
     * Loads the URL with a grey circle placeholder, a crossfade and a circle crop. The callback
     * target sets the drawable itself and ends the image progress on success and on error alike,
     * so a failed load still removes the spinner.
     */
    private fun showProfileImage(imageUrl: String) {
        with(layout.image) {
            val request = ImageRequest.Builder(context).apply {
                data(imageUrl)
                target(this@with)
                placeholder(R.drawable.bg_dark_grey_circle)
                crossfade(true)
                transformations(CircleCropTransformation())
                target(
                    onSuccess = {
                        layout.image.setImageDrawable(it)
                        hideImageProgress()
                    },
                    onError = {
                        layout.image.setImageDrawable(it)
                        hideImageProgress()
                    }
                )
            }.build()
            context.imageLoader.enqueue(request)
        }
    }

    /**
     * Preferences are reset before the dialog appears, so stored session data is cleared even if
     * the dialog is never dismissed.
     */
    private fun showUnauthorizedIssue() {
        val activity = activity ?: return
        SolterioPreferences.resetPreferences()
        RMUtility.showMessageDialogWithEvent(getString(R.string.session_expired_message), activity, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so a camera capture that is cancelled leaves
        // currentImagePath pointing at the empty temp file without uploading it.
        if (Activity.RESULT_OK != resultCode) return
        // For 104, the file the camera wrote is uploaded; for 106, the picked content URI is first
        // resolved to a path.
        when (requestCode) {
            104 -> currentImagePath?.let { saveProfileImage(it) }
            106 -> data?.data?.let { saveProfileImage(it) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here is paired with unregister in onDetach; the inherited flag is cleared
        // after this fragment has registered itself.
        SolterioApplication.getBus().register(this)
        mustRegisterToEventBus = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, not with the inflater and
        // container passed in.
        layout = FragmentProfileBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onDetach() {
        super.onDetach()
        // Ends bus delivery so no handler runs against a detached fragment.
        SolterioApplication.getBus().unregister(this)
    }

    @Subscribe
    fun onSessionExpiredDialogDismissed(event: RMMessageDismissedEventModel) {
        // The session-expired dialog's button signs out and returns to the welcome screen.
        if (mIsActive) {
            (activity as? RMBaseActivity)?.makeSignOutChanges()
        } else {
            // Only one deferred action is kept: any later event that arrives while inactive
            // replaces this one.
            doOnResume = { (activity as? RMBaseActivity)?.makeSignOutChanges() }
        }
    }

    @Subscribe
    fun onPaymentAdded(event: PaymentAdded) {
        // Reloads right away when active. Otherwise a reload is deferred, so several events while
        // away lead to one reload on resume.
        if (mIsActive) {
            viewModel.loadProfile()
        } else {
            doOnResume = { viewModel.loadProfile() }
        }
    }

    @Subscribe
    fun onPaymentSelected(event: PaymentSelected) {
        if (mIsActive) {
            // When active, only the default payment method is refreshed; when inactive, a full
            // profile load is deferred instead.
            viewModel.loadDefaultPaymentMethod()
        } else {
            doOnResume = { viewModel.loadProfile() }
        }
    }

    @Subscribe
    fun onPhoneNumberChanged(event: PhoneNumberChanged) {
        if (mIsActive) {
            viewModel.loadProfile()
        } else {
            doOnResume = { viewModel.loadProfile() }
        }
    }

    @Subscribe
    fun onProfileChanged(event: ProfileChanged) {
        if (mIsActive) {
            viewModel.loadProfile()
        } else {
            doOnResume = { viewModel.loadProfile() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An interrupted request delivers no results, so nothing is launched or shown.
        if (grantResults.isEmpty()) return
        when (requestCode) {
            // Only one permission is requested per code, so the first result decides the outcome.
            104 -> when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> launchCamera()
                else -> Handler(Looper.getMainLooper()).post {
                    showMessageAlert(R.string.no_permission_camera)
                }
            }
            106 -> when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> launchGallery()
                else -> Handler(Looper.getMainLooper()).post {
                    showMessageAlert(R.string.no_permission_storage_read_with_gallery)
                }
            }
        }
    }

    /**
     * The deferred action runs before the reset, so it fires exactly once per stored event.
     */
    override fun onResume() {
        super.onResume()
        doOnResume.invoke()
        doOnResume = {}
        layout.root.let { view ->
            // Hide the bottom navigation while the keyboard is shown
            val onChange = { visible: Boolean ->
                if (visible) {
                    (activity as? MainActivity)?.hideBottomNavigation()
                    layout.bottomGap.visibility = View.VISIBLE
                } else {
                    (activity as? MainActivity)?.showBottomNavigation()
                    layout.bottomGap.visibility = View.GONE
                }
            }
            when {
                // If the root is already laid out with no pending layout, the keyboard listener is
                // created now. Otherwise its creation waits for the next layout pass.
                ViewCompat.isLaidOut(view) && view.isLayoutRequested.not() -> KeyboardEventListener(requireActivity(), onChange)
                else -> view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so later layouts do not create more
                        // KeyboardEventListener instances.
                        view.removeOnLayoutChangeListener(this)
                        KeyboardEventListener(requireActivity(), onChange)
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the binding exists and viewLifecycleOwner is available.
        initListeners()
    }

    private fun saveProfileImage(imagePath: String) {
        // Both the camera and gallery paths end here with a local file path for the view model.
        viewModel.updateProfileImage(imagePath)
    }

}
