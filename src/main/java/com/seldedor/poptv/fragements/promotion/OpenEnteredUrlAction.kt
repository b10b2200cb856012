/*
 * Checks the text in the URL field and opens it as a VIEW intent from the fragment's activity.
 * Text that is empty or fails the fragment's isFacebookURl check, and any exception while
 * launching (for example when no app handles the URI), both end in the same enter_valid_url toast.
 */
package com.seldedor.poptv.fragements.promotion

import android.content.Intent
import android.net.Uri
import com.seldedor.poptv.R
import com.seldedor.poptv.databinding.CampainPromoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod

internal class OpenEnteredUrlAction(
    private val binding: CampainPromoDetailsBinding,
    private val fragment: PromotionDetailsFragment,
) : Function0<Unit> {

    override fun invoke() {
        if (binding.enterURLField.text.toString().isNotEmpty()
            && fragment.isFacebookURl(
                binding.enterURLField.text.toString()
            )
        ) {
            try {
                val l_uri = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(binding.enterURLField.text.toString())
                )
                // CLEAR_TASK only takes effect together with NEW_TASK, which is added below;
                // combined, they clear the task that the target activity starts in.
                l_uri.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                l_uri.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                l_uri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.requireActivity().startActivity(l_uri)
            } catch (e: Exception) {
                GlobalMethod.showToast(
                    fragment.requireActivity(), fragment.getResources().getString(
                        R.string.enter_valid_url
                    )
                )
                e.printStackTrace()
            }
        } else {
            GlobalMethod.showToast(
                fragment.requireActivity(), fragment.getResources().getString(
                    R.string.enter_valid_url
                )
            )
        }
    }
}
