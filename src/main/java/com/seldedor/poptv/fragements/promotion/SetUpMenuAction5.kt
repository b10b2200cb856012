/*
 * A stateless no-op Function0, usable wherever a Unit callback is required.
 */
package com.seldedor.poptv.fragements.promotion

internal object SetUpMenuAction5 :Function0<Unit>{
    override fun invoke() {}
}
