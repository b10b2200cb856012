package com.seldedor.poptv.fragements

import androidx.fragment.app.Fragment

/**
 * The premium slot of MainActivity's tab fragments. MainActivity only keeps it in its list (and
 * hides it when another tab shows); no tab displays it, so it has no view of its own.
 */
class PremiumFragment : Fragment()
