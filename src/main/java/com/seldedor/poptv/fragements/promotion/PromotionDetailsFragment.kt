/*
 * Shows one promotion campaign and lets the user submit an entry for it: a Facebook link for type
 * "3", a photo for type "2", or a photo with a link for type "1". getFragment packs the campaign
 * into a bundle, and onViewCreated reads it back, copies it into the companion, wires the clicks,
 * shows a progress dialog, draws the details and starts observing the view model. A photo comes
 * from the camera screen through onActivityResult or from the gallery through launchSomeActivity.
 * Both routes call onSelected, which decodes and rotates the image off the main thread and stores
 * its encoded form in selectedRequestBody. submitRequestForJoin checks the input for the campaign
 * type and calls joinCampaign, and the observers in observeData show the outcome and log a
 * successful join.
 */
package com.seldedor.poptv.fragements.promotion

import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.databinding.CampainPromoDetailsBinding
import com.seldedor.poptv.fragements.CameraPreviewFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.koin.android.ext.android.inject
import java.util.Locale

class PromotionDetailsFragment(
) : BaseFragment2<CampainPromoDetailsBinding>(CampainPromoDetailsBinding::inflate) {
    /**
     * Shared state lives here because onSelected receives only a Uri. campaignPromoList must be
     * assigned in onViewCreated before any photo callback runs, or the lateinit read throws.
     */
    companion object {
        lateinit var campaignPromoList: CampaignPromoList
        private const val EX_NOTIFICATION_ITEM = "ex_clicked_item"
        const val compaign_view = "campaign_view"
        private const val EX_SCREEN = "ex_screen"
        const val SCREEN_NAME = "campaigndetailscreen"
        const val VIEW_NAME_HEADER_IMAGE = "com.transition.view_details.selected"
        /**
         * Returns the class name and argument bundle that a host uses to build this fragment. The
         * campaign is stored as Serializable under EX_NOTIFICATION_ITEM, the key onViewCreated
         * reads it back with.
         */
        fun getFragment(campaignPromoList: CampaignPromoList): kotlin.Pair<String, Bundle> {
            val args = Bundle()
            args.putString(EX_SCREEN, SCREEN_NAME)
            args.putSerializable(EX_NOTIFICATION_ITEM, campaignPromoList)
            return kotlin.Pair(
                PromotionDetailsFragment::class.java.name, args
            )
        }

        /**
         * Holds the encoded photo to upload. It lives in the companion and is reset to null when
         * the view is created or the clear icon is tapped.
         */
        var selectedRequestBody: RequestBody? = null

    }

    /**
     * Injected by Koin. It performs the join request and publishes the errorMessage and
     * campaignJoinedPromotion results that observeData listens to.
     */
    private val viewModel: CampaignPromotionViewModel by inject()
    /**
     * Prefix built in onViewCreated. setImage joins it to any image path that does not start with
     * "http".
     */
    lateinit var frontPath: String
    lateinit var universalImageDownloader: UniversalImageDownloader
    var bottomSheetDialog: BottomSheetDialog? = null
    var dialog: ProgressDialog? = null
    /**
     * Set to 1 when the camera is tapped and 2 for the gallery; -1 means no choice yet.
     * initPhotoTaking treats every value other than 1 as the gallery.
     */
    var actionItemClicked = -1
    /**
     * Kept so onDestroyView can cancel the background decode that onSelected starts.
     */
    private var imageLoadJob: Job? = null
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Only a RESULT_OK result that carries a non-null Uri reaches
     * onSelected; a cancelled pick does nothing.
     */
    var launchSomeActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null && data.data != null) {
                try {
                    // Errors thrown by onSelected before its coroutine takes over are shown as a
                    // toast instead of ending the callback with a crash.
                    onSelected(data.data)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), e.message)
                } catch (ex: OutOfMemoryError) {
                    ex.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), "Out of memeory")
                }
            }
        }
    }

    val mUserInfoViewModel: UserInfoViewModel by inject()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProcessCameraProvider.getInstance(requireContext().applicationContext)
        frontPath =
            POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(context)
        universalImageDownloader = UniversalImageDownloader()
        // The cast throws if the fragment was built without the argument that getFragment adds.
        val campaignPromoList = arguments?.getSerializable(EX_NOTIFICATION_ITEM) as CampaignPromoList
        // Copied into the companion so onSelected and setImageAndLoad can read the campaign type
        // without it being passed in.
        Companion.campaignPromoList = campaignPromoList
        // Drops any photo left in the companion by an earlier screen, so type "2" asks for a new
        // photo instead of sending an old one.
        selectedRequestBody = null
        setUpMenuAction(campaignPromoList)
        // Must run before observeData: setUPView shows the progress dialog, and
        // setupDetailsInformations, called from observeData, cancels it.
        setUPView()
        observeData(campaignPromoList)
        AnalyticsHelper.setScreenView(SCREEN_NAME)
    }

    internal fun isFacebookURl(inComingURL: String): Boolean {
        var inComingURL = inComingURL
        inComingURL = inComingURL.lowercase(Locale.ROOT)
        //check for 'fb.watch|facebook.com'
        if (inComingURL.matches("((http|https)://)?((w{3}\\.)?)?fb.watch/.+".toRegex())) {
            return true
        }
        if (inComingURL.matches("((http|https)://)?((w{3}\\.)?)?facebook.com/.+".toRegex())) {
            return true
        }
        // check for 'fb.watch|facebook.com'
        return if (inComingURL.startsWith("http") && inComingURL.contains(
                "fb.watch", true
            )
        ) {
            true
        } else inComingURL.startsWith("http") && inComingURL.contains("facebook.com", true)
    }

    /**
     * Runs once per view. The submit and clear handlers capture the campaign passed in here.
     */
    private fun setUpMenuAction(campaignPromoList: CampaignPromoList) {
        binding.arrow.typeface = GlobalMethod.fontawesomeRegular(requireActivity())
        binding.arrow.setOnDebounceClickListener {
            requireActivity().finishAfterTransition()
        }

        binding.actTxt.setOnDebounceClickListener { submitRequestForJoin(campaignPromoList) }

        // hasPermissions gets request code 1410, the same code onRequestPermissionsResult checks
        // before it reopens the picker. The picker opens at once only when the check returns true.
        binding.takePhoto.setOnDebounceClickListener {
            val canExecuteMethod =
                GlobalMethod.hasPermissions(requireContext(), requireActivity(), 1410, *GlobalMethod.CAMERA_SD_PERMISSIONS)
            if (canExecuteMethod) {
                imagepicker()
            }
        }
        binding.clearIcon.setOnDebounceClickListener {
            // drop the picked photo and restore the initial view state
            selectedRequestBody = null
            binding.displayPhoto.setImageResource(R.drawable.defaultthumb)
            binding.clearIcon.visibility = View.GONE
            // Rerunning setSelectionOfTab resets the views to the campaign's own state. For
            // example, a type "1" campaign with no status hides the submit text again.
            setSelectionOfTab(campaignPromoList)
        }
        binding.actionBtn.setOnDebounceClickListener { }
        binding.clearIcon.typeface = GlobalMethod.fontawesomeRegular(requireActivity())
        // Every edit clears the validation error and shows the submit text, so a corrected link
        // can be sent again.
        binding.enterURLField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                binding.enterURLField.error = null
                binding.actTxt.visibility = View.VISIBLE
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Shows the network alert when checkNetwork fails. Otherwise it checks the input for the
     * campaign type before calling joinCampaign. Type values other than "1", "2" and "3" do
     * nothing.
     */
    private fun submitRequestForJoin(campaignPromoList: CampaignPromoList) {
        when {
            GlobalMethod.checkNetwork() -> {
                when (campaignPromoList.campaign_type) {
                    "1" -> {
                        if (binding.enterURLField.text.isNullOrEmpty()) {
                            binding.enterURLField.error =
                                requireContext().resources.getString(R.string.enter_missing_url)
                        } else if (!isFacebookURl(
                                binding.enterURLField.text.toString()
                            )
                        ) {
                            binding.enterURLField.error =
                                requireContext().resources.getString(R.string.enter_valid_url)
                        } else {
                            viewModel.joinCampaign(
                                campaignPromoList,
                                selectedRequestBody,
                                binding.enterURLField.text.toString()
                            )
                        }
                    }
                    "2" -> {
                        // Type "2" is judged only by the photo. The link text is passed as it
                        // stands, usually empty because the field is hidden for this type.
                        if (selectedRequestBody == null) {
                            val msg =
                                requireContext().resources.getString(R.string.enter_missing_img)
                            GlobalMethod.showToast(requireActivity(), msg)
                        } else {
                            viewModel.joinCampaign(
                                campaignPromoList,
                                selectedRequestBody,
                                binding.enterURLField.text.toString()
                            )
                        }
                    }
                    "3" -> {
                        if (binding.enterURLField.text.isNullOrEmpty()) {
                            binding.enterURLField.error =
                                requireContext().resources.getString(R.string.enter_missing_url)
                        } else if (!isFacebookURl(
                                binding.enterURLField.text.toString()
                            )
                        ) {
                            binding.enterURLField.error =
                                requireContext().resources.getString(R.string.enter_valid_url)
                        } else {
                            // Type "3" runs the same link checks as type "1" but always sends null
                            // for the photo, even if one is stored.
                            viewModel.joinCampaign(
                                campaignPromoList, null,
                                binding.enterURLField.text.toString()
                            )
                        }
                    }
                }
            }
            else -> {
                POPTVApplication.instance!!.showAlert(
                    requireActivity(),
                    resources.getString(R.string.ntw_error),
                    resources.getString(R.string.ntw_error_msg),
                    R.drawable.no_wifi_icon
                )
            }
        }
    }

    /**
     * A non-null campaign_status means an entry was already sent, so the submitted photo and link
     * are shown read-only. With null status the input controls for the campaign type are shown.
     */
    internal fun setSelectionOfTab(campaignPromoList: CampaignPromoList) {
        if (campaignPromoList.campaign_status != null) {
            binding.subTitle.text =
                requireContext().resources.getString(R.string.submitted_entry)
            binding.enterURLField.setTextColor(
                requireContext().resources.getColor(
                    R.color.messange_color_blue
                )
            )
            // Reads the field text at the moment of the tap. For types "1" and "3" that is the
            // fb_url set below.
            binding.enterURLField.setOnDebounceClickListener {
                // open the submitted link
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(binding.enterURLField.text.toString()))
                )
            }
            when (campaignPromoList.campaign_type) {
                "1" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.submitted_entry)
                    binding.takePhoto.visibility = View.GONE
                    binding.displayPhoto.visibility = View.VISIBLE
                    binding.cardView.visibility = View.VISIBLE
                    binding.displayPhoto.setImage(campaignPromoList.campaign_status.uploadfile)
                    binding.enterURLField.visibility = View.VISIBLE
                    // Unfocusable but clickable keeps the keyboard away while taps still reach the
                    // click listener and LinkMovementMethod.
                    binding.enterURLField.isFocusableInTouchMode = false
                    binding.enterURLField.isFocusable = false
                    binding.enterURLField.isClickable = true
                    binding.enterURLField.isFocusable = false
                    // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
                    // one-argument form. Wrapping the link in <u> makes it show underlined.
                    val text: Spanned =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                "<u>" + campaignPromoList.campaign_status.fb_url + "</u>",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        } else {
                            Html.fromHtml("<u>" + campaignPromoList.campaign_status.fb_url + "</u>")
                        }
                    binding.enterURLField.setText(text)
                    binding.enterURLField.movementMethod = LinkMovementMethod.getInstance()
                    // Hidden and disabled so a submitted entry cannot be sent a second time.
                    binding.actTxt.visibility = View.INVISIBLE
                    binding.actTxt.isEnabled = false
                }
                "2" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.submitted_entry)
                    binding.takePhoto.visibility = View.GONE
                    binding.displayPhoto.visibility = View.VISIBLE
                    binding.cardView.visibility = View.VISIBLE
                    binding.displayPhoto.setImage(campaignPromoList.campaign_status.uploadfile)
                    binding.enterURLField.visibility = View.GONE
                    binding.actTxt.visibility = View.INVISIBLE
                    binding.actTxt.isEnabled = false
                }
                "3" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.submitted_entry)
                    binding.enterURLField.visibility = View.VISIBLE
                    binding.enterURLField.isFocusableInTouchMode = false
                    binding.enterURLField.isFocusable = false
                    binding.enterURLField.isClickable = true
                    binding.enterURLField.isFocusable = false
                    val text: Spanned =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                "<u>" + campaignPromoList.campaign_status.fb_url + "</u>",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        } else {
                            Html.fromHtml("<u>" + campaignPromoList.campaign_status.fb_url + "</u>")
                        }
                    binding.enterURLField.setText(text)
                    binding.enterURLField.movementMethod = LinkMovementMethod.getInstance()
                    // Type "3" entries have no photo, so the photo card is hidden and only the
                    // link is shown.
                    binding.cardView.visibility = View.GONE
                    binding.actTxt.visibility = View.INVISIBLE
                    binding.actTxt.isEnabled = false
                }
            }
        } else {
            // No entry yet. Types "1" and "2" show the photo controls. For type "1" the link field
            // stays hidden until onSelected shows it once a photo is picked. Type "3" shows only
            // the link field.
            when (campaignPromoList.campaign_type) {
                "1" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.take_photo_msg)
                    binding.takePhoto.visibility = View.VISIBLE
                    binding.displayPhoto.visibility = View.VISIBLE
                    binding.cardView.visibility = View.VISIBLE
                    binding.enterURLField.visibility = View.GONE
                    binding.actTxt.visibility = View.INVISIBLE
                }
                "2" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.take_photo_msg)
                    binding.takePhoto.visibility = View.VISIBLE
                    binding.displayPhoto.visibility = View.VISIBLE
                    binding.cardView.visibility = View.VISIBLE
                    binding.enterURLField.visibility = View.GONE
                    binding.actionBtn.visibility = View.VISIBLE
                }
                "3" -> {
                    binding.subTitle.text =
                        requireContext().resources.getString(R.string.enter_fb_url)
                    binding.takePhoto.visibility = View.GONE
                    binding.displayPhoto.visibility = View.GONE
                    binding.cardView.visibility = View.GONE
                    binding.enterURLField.visibility = View.VISIBLE
                    binding.actionBtn.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Cancels the photo decode first, so it stops at its next suspension point instead of carrying
     * on against a view that is gone.
     */
    override fun onDestroyView() {
        imageLoadJob?.cancel()
        super.onDestroyView()
        viewModel.onCleared()
    }

    /**
     * Reuses the sheet if one is still open. The dismiss listener clears the field, so the next
     * call builds a new sheet.
     */
    private fun imagepicker() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(
                requireContext()
            )
        }
        // Local copy so the lambdas below use a non-null value rather than the mutable field.
        val bottomSheetDialog = bottomSheetDialog ?: return
        bottomSheetDialog.setOnDismissListener { this@PromotionDetailsFragment.bottomSheetDialog = null }
        bottomSheetDialog.setContentView(R.layout.bottom_image_picker)
        val cameraAction = bottomSheetDialog.findViewById<ImageView>(R.id.cameraAct)
        val galleryAction = bottomSheetDialog.findViewById<ImageView>(R.id.galleryAct)
        cameraAction?.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Set before initPhotoTaking because that method branches on this value.
            actionItemClicked = 1
            initPhotoTaking()
        }
        galleryAction?.setOnClickListener {
            bottomSheetDialog.dismiss()
            actionItemClicked = 2
            initPhotoTaking()
        }
        bottomSheetDialog.show()
    }

    private fun initPhotoTaking() {

        if (actionItemClicked == 1) {
            val pair = Pair.create<View, String>(
                binding.displayPhoto,
                VIEW_NAME_HEADER_IMAGE
            )

            SingleFragmentActivity.launchForResultNewFlag(
                requireActivity(),
                "camerascreen",
                CameraPreviewFragment.getFragment(),
                1410,
                arrayOf(pair)
            )
        } else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            launchSomeActivity.launch(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Checks every permission in CAMERA_SD_PERMISSIONS with checkSelfPermission rather than
        // reading grantResults. The picker opens only when all are granted; otherwise the settings
        // alert is shown with code 1408.
        if (requestCode == 1410) {

            val allGranted =
                GlobalMethod.CAMERA_SD_PERMISSIONS.all { permission ->
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
            if (allGranted) {
                imagepicker()
            } else {
                val message = resources.getString(R.string.camera_permission)
                POPTVApplication.instance!!.showAlertToEnablePermissionFinishActivity(
                    requireActivity(), resources.getString(R.string.app_setting), message, null,
                    1408
                )

            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera screen's code 1410 with RESULT_OK and data is handled. The picture
        // arrives as a URI string in the "taken_picture_uri" extra.
        if (requestCode == 1410 && resultCode == RESULT_OK && data != null) {
            val photoUri =
                Uri.parse(data.getStringExtra("taken_picture_uri"))
            onSelected(photoUri)
        }
    }

    /**
     * Does nothing for a null Uri. Otherwise it updates the controls, shows the progress dialog
     * and starts an IO coroutine in two stages. The first reads the EXIF orientation. The second,
     * in finally, always resolves and decodes the picture, then hands it to setImageAndLoad.
     */
    fun onSelected(imageUri: Uri?) {
        if (imageUri != null) {
            // A picked photo shows the link field and submit text for types "1" and "3". Type "2"
            // keeps the controls set in setSelectionOfTab.
            if (campaignPromoList.campaign_type == "1" || campaignPromoList.campaign_type == "3") {
                binding.enterURLField.visibility = View.VISIBLE
                binding.actTxt.visibility = View.VISIBLE
            }
            binding.clearIcon.visibility = View.VISIBLE
            dialog?.show()
            val ctx = requireContext()
            imageLoadJob = CoroutineScope(Dispatchers.IO).launch {
                var rotationAngle = 0f
                try {
                    // The android.media ExifInterface(InputStream) constructor needs API 24. On
                    // older devices rotationAngle stays 0 and the image is shown as decoded.
                    if (Build.VERSION.SDK_INT >= 24) {
                        val `is` = ctx.contentResolver.openInputStream(
                            imageUri
                        )
                        val exif = ExifInterface(`is`!!)
                        val rotation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        // Example: ORIENTATION_ROTATE_90 gives 90f. NORMAL, the flips and any
                        // other value leave 0, so no rotation is applied.
                        when (rotation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                rotationAngle = 90f
                            }
                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                rotationAngle = 180f
                            }
                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                rotationAngle = 270f
                            }
                        }
                        `is`.close()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), e.message)
                } catch (ex: OutOfMemoryError) {
                    ex.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), "Out of memeory")
                } finally {
                    // the picture is loaded whether or not the orientation could be read
                    try {
                        val realPathFromURI =
                            POPTVUtils.getRealPathFromURI(ctx, imageUri) ?: ""
                        if (!realPathFromURI.startsWith("http") && !realPathFromURI.contains("http")
                            && !realPathFromURI.contains("www")
                        ) {
                            BitmapFactory.decodeFile(realPathFromURI)?.let {
                                setImageAndLoad(rotationAngle, it)
                            }
                            // Closes the dialog whether or not a bitmap was produced;
                            // setImageAndLoad may already have closed it.
                            withContext(Dispatchers.Main) { dialog?.cancel() }
                        } else {
                            POPTVUtils.getBitmapFromURL(
                                ctx,
                                GlobalMethod.encodeURL(realPathFromURI)
                            )?.let {
                                setImageAndLoad(rotationAngle, it)
                            }
                            withContext(Dispatchers.Main) { dialog?.cancel() }
                        }
                    } catch (ex: OutOfMemoryError) {
                        ex.printStackTrace()
                        withContext(Dispatchers.Main) {
                            dialog?.cancel()
                            GlobalMethod.showToast(requireActivity(), "Out of memeory")
                        }
                    }
                }
            }
        }
    }

    /**
     * For a positive angle, rotates with a Matrix into a new filtered bitmap. Example: a 4000x3000
     * image at 90 becomes 3000x4000. The bitmap actually shown is encoded into selectedRequestBody
     * on the calling IO thread before the UI is touched, so a submit right after sees the photo.
     * Then, on the main thread, it closes the dialog and loads the bitmap into displayPhoto.
     */
    private suspend fun setImageAndLoad(rotationAngle: Float, bitmap: Bitmap) {
        if (rotationAngle > 0) {
            val matrix = Matrix()
            matrix.postRotate(rotationAngle)
            val rotatedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotatedBitmap != null) {
                selectedRequestBody = POPTVUtils.bitmapToRequestBody(rotatedBitmap)
                withContext(Dispatchers.Main) {
                    dialog?.cancel()
                    // The Glide load is queued on the view's message queue. disallowHardwareConfig
                    // keeps the decoded bitmap in ordinary memory rather than a hardware bitmap.
                    binding.displayPhoto.post {
                        GlideApp.with(requireContext())
                            .load(rotatedBitmap)
                            .placeholder(R.drawable.defaultthumb)
                            .disallowHardwareConfig()
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                            .into(binding.displayPhoto)
                    }
                }
            }
            return
        }
        // Zero angle: the decoded bitmap is encoded and shown unchanged.
        selectedRequestBody = POPTVUtils.bitmapToRequestBody(bitmap)
        withContext(Dispatchers.Main) {
            dialog?.cancel()
            binding.displayPhoto.post {
                GlideApp.with(requireContext())
                    .load(bitmap)
                    .placeholder(R.drawable.defaultthumb)
                    .disallowHardwareConfig()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .into(binding.displayPhoto)
            }
        }
    }

    /**
     * Creates and shows the progress dialog, which the details setup, both observers and the photo
     * load close later. If creation throws, the error is only logged and dialog stays null; every
     * later use goes through ?.
     */
    private fun setUPView() {
        try {
            dialog = GlobalMethod.createProgressDialogue(
                requireActivity(), false
            )
            dialog?.setCancelable(true)
            dialog?.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the cover image, sets the state-dependent controls, then closes the dialog opened by
     * setUPView.
     */
    private fun setupDetailsInformations(campaignPromoList: CampaignPromoList) {
        val data = campaignPromoList.image_detail
        binding.coverpic.setImage(data)
        setSelectionOfTab(campaignPromoList)
        dialog?.cancel()
    }

    /**
     * Ignores null paths and those of 5 characters or fewer, measured before trimming. Trims
     * spaces and control characters, then prefixes frontPath unless the path starts with "http".
     * Example: "img/a.jpg" becomes combineUrl(frontPath, "img/a.jpg"). The trimmed path is passed
     * along with the full URL.
     */
    private fun ImageView.setImage(posters: String?) {
        if (posters != null && !posters.isEmpty()) {
            if (posters.length > 5) {
                val posters = posters.trim { it <= ' ' }
                this.visibility = View.VISIBLE
                var combineUrl: String = posters
                if (!posters.startsWith("http")) {
                    combineUrl = UrlUtils.combineUrl(frontPath, posters)
                }
                universalImageDownloader.setHostpotCloudImageInDisplayer(
                    this@PromotionDetailsFragment.context,
                    combineUrl,
                    this,
                    R.drawable.poster_default,
                    posters,
                    UserPreferences.mImageLoaderHandler
                )
            }
        }
    }


    /**
     * Draws the details at once, then registers observers tied to viewLifecycleOwner, so they stop
     * when the view is destroyed.
     */
    private fun observeData(campaignPromoList: CampaignPromoList) {

        setupDetailsInformations(campaignPromoList)
// to show the server error
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            event?.let { info ->
                dialog?.cancel()
                // An alert appears only for a non-zero code with a non-empty message. Any other
                // result just closes the dialog.
                if (info.code!! != 0 && info.message?.isNotEmpty() == true) {
                    POPTVApplication.instance!!.showAlertFinishActivity(
                        requireActivity(),
                        requireContext().resources.getString(R.string.warning),
                        info.message, R.drawable.warning
                    )
                }
            }
        }

        viewModel.campaignJoinedPromotion.observe(viewLifecycleOwner) { event ->
            event?.let { info ->
                dialog?.cancel()
                // Code 200 is success: the campaign_join event is logged and the alert uses the
                // success title and icon. Any other non-zero code shows the same message with the
                // warning title and icon.
                val isSuccess = info.code!! == 200
                if (info.code != 0 && info.message?.isNotEmpty() == true) {
                    if (isSuccess) {
                        val bundle = Bundle()
                        bundle.putString("section", SCREEN_NAME)
                        bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                        bundle.putString("item_id", campaignPromoList.id)
                        bundle.putString("content_type", "campaign_join")
                        bundle.putString("content", campaignPromoList.title)
                        AnalyticsHelper.logEvent(compaign_view, bundle)
                    }

                    POPTVApplication.instance!!.showAlertFinishActivity(
                        requireActivity(),
                        requireContext().resources.getString(
                            if (isSuccess) {
                                R.string.success
                            } else {
                                R.string.warning
                            }
                        ),
                        info.message,
                        if (isSuccess) {
                            R.drawable.success
                        } else {
                            R.drawable.warning
                        }
                    )
                }
            }

        }
    }
}
