package com.seldedor.poptv.fragements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.common.util.concurrent.ListenableFuture
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.databinding.CameraPreviewBinding
import com.seldedor.poptv.network.UserPreferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CameraPreviewFragment : BaseFragment2<CameraPreviewBinding>(CameraPreviewBinding::inflate) {

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var imageCapture: ImageCapture

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the Immersive Mode after 500 milliseconds;
        // otherwise, the runnable won't work on many devices
        binding.root.postDelayed({
            binding.root.systemUiVisibility = FLAGS_FULLSCREEN
        }, IMMERSIVE_FLAG_TIMEOUT)
        // The root view carries this name so it can act as the shared element in the activity
        // transition.
        ViewCompat.setTransitionName(binding.root, VIEW_NAME_HEADER_IMAGE)
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        setUPView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release all camera use cases
        cameraProviderFuture.get().unbindAll()
    }

    private fun setUPView() = with(binding) {

        // The debounced listener guards against a double tap starting two captures. imageCapture
        // is set only when the provider listener has run, so a tap before that does nothing.
        cameraCaptureButton.setOnDebounceClickListener {
            if (::imageCapture.isInitialized) takePhoto(requireContext())
        }

        inItCameraPreview(viewFinder)
        viewFinder.visibility = View.VISIBLE
    }

    fun inItCameraPreview(viewFinder: PreviewView) {
        // The listener runs on the main executor only once the provider future completes, so get()
        // here returns without blocking and binding happens on the main thread.
        cameraProviderFuture.addListener({
            // CameraProvider
            val cameraProvider = cameraProviderFuture.get()

            // Build and bind the camera use cases
            val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            val preview = Preview.Builder().build()
            // The view's long side over its short one picks the nearer of 4:3 and 16:9 (14:9 lies
            // halfway), in either orientation and without dividing by an unmeasured side.
            val longSide = maxOf(viewFinder.width, viewFinder.height)
            val shortSide = minOf(viewFinder.width, viewFinder.height)
            imageCapture = ImageCapture.Builder()
                .setTargetAspectRatio(if (longSide * 9 <= shortSide * 14) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9)
                .build()
            // imageCapture is assigned before this block, so it exists even when binding fails; a
            // failure such as no back camera is only logged and the preview stays empty.
            try {
                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()
                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                // Attach the viewfinder's surface provider to preview use case
                preview.setSurfaceProvider(viewFinder.surfaceProvider)
                viewFinder.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun takePhoto(context: Context) {
        val path: File
        val photoFile: File
        // The name has one-second resolution, "poptv" + yyyyMMdd_HHmmss + ".jpeg", so two captures
        // within the same second write to the same file and the later one overwrites it.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss")
            .format(Date())
        val name = "poptv$timestamp.jpeg"
        val folderPath = UserPreferences.getUserKeyValuePreferences(
            context,
            POPTVApplication.SDCARD_INTERNALPATH_KEY
        ) + "/.poptv"

        path = File(folderPath)
        if (!path.exists()) {
            path.mkdirs()
        }
        photoFile = File(context.filesDir, name)
        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions, ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                // On any capture error the hosting activity returns RESULT_CANCELED with an empty
                // intent and closes.
                override fun onError(exc: ImageCaptureException) {
                    val intent = Intent()
                    //failure/cancel .. selection
                    requireActivity().setResult(Activity.RESULT_CANCELED, intent)
                    requireActivity().finish()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = Uri.fromFile(photoFile)
                    val intent = Intent()
                    intent.putExtra(taken_picture_uri, savedUri.toString())
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finishAfterTransition()
                }
            })
    }

    companion object {

        const val SCREEN_NAME = "camerascreen"
        private const val EX_SCREEN = "ex_screen"
        private const val notification_click = "camera_click"
        const val VIEW_NAME_HEADER_IMAGE: String = "com.transition.view.selected"
        const val taken_picture_uri: String = "taken_picture_uri"

        /** Milliseconds used for UI animations */
        const val ANIMATION_FAST_MILLIS = 50L
        const val ANIMATION_SLOW_MILLIS = 100L

         /**
          * With sticky immersive mode, a swipe shows the system bars only briefly, and they hide
          * again without clearing these flags.
          */
         const val FLAGS_FULLSCREEN = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY


        /**
         * Returns the fragment class name with its arguments so the host can create it. The screen
         * name is stored under EX_SCREEN.
         */
        fun getFragment(): Pair<String, Bundle> {
            return CameraPreviewFragment::class.java.name to Bundle().apply {
                putString(EX_SCREEN, SCREEN_NAME)
            }
        }

        private const val IMMERSIVE_FLAG_TIMEOUT = 500L
    }
}
