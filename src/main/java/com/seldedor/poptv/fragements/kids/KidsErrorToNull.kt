/*
 * RxJava error mapper that swallows any Throwable and yields null.
 */
package com.seldedor.poptv.fragements.kids

import io.reactivex.functions.Function

internal object KidsErrorToNull : Function<Throwable, Void?>
{
	override fun apply(t: Throwable): Void?
	{
		return null
	}
}
