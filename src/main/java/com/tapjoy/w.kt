/*
 * Keeps player and hint state in the app's preference store behind static accessors. Each getter
 * reads one key with a default, and each setter writes or removes keys, so later getter calls see
 * the change. Hint stock and used-hint totals are stored as pipe-joined three-number strings that
 * are parsed on read and rejoined on write, so addHints and useHint update both in step. isPro is
 * derived from the stored state number, and hintCap from isPro. The rest are standalone helpers:
 * colour compositing, small list factories, an RSA purchase-signature check, Throwable wrapping,
 * theme attribute lookups, primitive-to-boxed class mapping and calls passed on to Tapjoy.
 */
package com.tapjoy

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import ar.com.evlezo.ahorcado.R
import com.google.android.material.resources.MaterialAttributes
import com.valtetor.hangman3.tools.EvlezoApp
import com.valtetor.library.EvlezoTools
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.InvalidParameterException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object w {

	@JvmStatic
	val isFeatureEnabled: Boolean
		get() = EvlezoApp.getInstance().prefsManager.getBoolean("csh.m_UM_100", true)

	@JvmStatic
	val proState: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_010", 0)

	/**
	 * One stock count per hint id 1..3, parsed from a pipe-joined string; with nothing stored the
	 * default "5|5|5" gives [5, 5, 5].
	 */
	@JvmStatic
	val hintCounts: IntArray
		get() = EvlezoTools.parseIntArray(EvlezoApp.getInstance().prefsManager.getString("csh.m_UM_008", "5|5|5"))

	@JvmStatic
	val usedHintCounts: IntArray
		get() = EvlezoTools.parseIntArray(EvlezoApp.getInstance().prefsManager.getString("csh.m_UM_009", "0|0|0"))

	@JvmStatic
	val saveData: String?
		get() = EvlezoApp.getInstance().prefsManager.getString("csh.m_UM_003", null)

	@JvmStatic
	val saveFlag: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_001", 0)

	@JvmStatic
	val saveBackup: String?
		get() = EvlezoApp.getInstance().prefsManager.getString("csh.m_UM_004", null)

	@JvmStatic
	val savedLevel: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_211", -1)

	@JvmStatic
	val sessionCount: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_005", 1)

	@JvmStatic
	val boostCount: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_011", 0)

	@JvmStatic
	val bonusCount: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_006", 0)

	@JvmStatic
	val levelHints: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_200", 0)

	@JvmStatic
	val bonusHints: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_202", 0)

	@JvmStatic
	val bonusReveals: Int
		get() = EvlezoApp.getInstance().prefsManager.getInt("csh.m_UM_203", 0)

	/**
	 * States 1 and 4 mean pro and 0 and 3 mean not pro; any other stored number is logged and
	 * treated as not pro.
	 */
	@JvmStatic
	val isPro: Boolean
		get() = when (val state = proState) {
			1, 4 -> true
			0, 3 -> false
			else -> {
				EvlezoApp.logError(InvalidParameterException(), "Pro case not valid:" + state, null)
				false
			}
		}

	/**
	 * Upper limit on each hint stock used by addHints: 100 when isPro holds, otherwise 50.
	 */
	@JvmStatic
	val hintCap: Int
		get() = if (isPro) 100 else 50

	/**
	 * Values 0 and 1 are written only while the stored state is still 0 or 1, so once it is 3 or 4
	 * they are ignored; for example, with 4 stored, setProState(1) leaves 4. Values 3 and 4 are
	 * always written.
	 */
	@JvmStatic
	fun setProState(value: Int) {
		val oldValue = proState
		when (value) {
			0, 1 -> if (oldValue == 0 || oldValue == 1) EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_010", value)
			3, 4 -> EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_010", value)
			else -> EvlezoApp.logError(InvalidParameterException("Wrong value: $value"), "csh.m_UM", null)
		}
	}

	@JvmStatic
	fun setHintCounts(h1: Int, h2: Int, h3: Int) {
		// Returns without writing only when all three values are negative. Writing new stock also
		// removes the used-hint totals, so usedHintCounts reads as 0|0|0 afterwards.
		if (h1 < 0 && h2 < 0 && h3 < 0) return

		val value = "$h1|$h2|$h3"
		EvlezoApp.getInstance().prefsManager.putString("csh.m_UM_008", value)
		EvlezoApp.getInstance().prefsManager.remove("csh.m_UM_009")
	}

	/**
	 * When level differs from the stored league season, the new level is stored and four related
	 * keys are removed. The result is true only if the level changed and the previous value was
	 * positive. With a positive savedLevel, savedLevel goes under the key levelHints reads, the
	 * levelHints argument goes under a separate key, bonusReveals is cleared and bonusHints is
	 * overwritten.
	 */
	@JvmStatic
	fun applyLevelState(savedLevel: Int, level: Int, levelHints: Int, bonusHints: Int): Boolean {
		var result = false
		val oldLevel = com.bumptech.glide.GameSettings.getLeagueSeason()
		if (level != oldLevel) {
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_LeM_001", level)
			EvlezoApp.getInstance().prefsManager.remove("csh.m_LeM_010")
			EvlezoApp.getInstance().prefsManager.remove("csh.m_LeM_011")
			EvlezoApp.getInstance().prefsManager.remove("csh.m_LeM_012")
			EvlezoApp.getInstance().prefsManager.remove("csh.m_LeM_013")
			if (oldLevel > 0) {
				result = true
			}
		}

		if (savedLevel > 0) {
			setLevelHints(savedLevel)
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_204", levelHints)
			EvlezoApp.getInstance().prefsManager.remove("csh.m_UM_203")
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_202", bonusHints)
		}

		return result
	}

	/**
	 * Mode 2 removes the stored state, so proState falls back to 0. Modes 3 and 4 go through
	 * setProState, which always writes them.
	 */
	@JvmStatic
	fun applyMode(mode: Int) {
		when (mode) {
			0, 1 -> {
				// Nothing to change for these modes
			}
			2 -> EvlezoApp.getInstance().prefsManager.remove("csh.m_UM_010")
			3, 4 -> setProState(mode)
			else -> EvlezoApp.logError(InvalidParameterException("Wrong value: $mode"), "csh.m_UM", null)
		}
	}

	@JvmStatic
	fun addBonus(coins: Int) {
		// Only positive amounts count, and all three totals grow by the same amount; for example,
		// bonusCount 2 plus addBonus(3) stores 5.
		if (coins > 0) {
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_006", bonusCount + coins)
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_202", bonusHints + coins)
			EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_203", bonusReveals + coins)
		}
	}

	@JvmStatic
	fun setBoostCount(value: Int) {
		EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_011", value)
	}

	@JvmStatic
	fun clearBoostCount() {
		EvlezoApp.getInstance().prefsManager.remove("csh.m_UM_011")
	}

	@JvmStatic
	fun setLevelHints(value: Int) {
		EvlezoApp.getInstance().prefsManager.putInt("csh.m_UM_200", value)
	}

	@JvmStatic
	fun hasProgress(): Boolean {
		// With neither a save flag nor save data there is no progress. Otherwise any non-zero used
		// count, or bonus reveals once the league is unlocked, counts as progress.
		if (saveFlag == 0 && saveData == null) return false

		val counts = usedHintCounts
		return ((EvlezoApp.isLeagueUnlocked() && bonusReveals > 0) || counts[0] != 0 || counts[1] != 0 || counts[2] != 0)
	}

	/**
	 * hintId is 1-based, so id 1 updates index 0. The value may be negative, as in useHint's -1.
	 * An id outside the parsed array's range throws before anything is written.
	 */
	@JvmStatic
	fun addHintCount(hintId: Int, value: Int) {
		val counts = usedHintCounts
		counts[hintId - 1] += value
		EvlezoApp.getInstance().prefsManager.putString("csh.m_UM_009", EvlezoTools.joinIntArray(counts))
	}

	/**
	 * Returns false, writing nothing, when value is not positive (that case is logged) or when the
	 * stock is already at the cap. Otherwise the stock is raised but clamped. For example, with a
	 * cap of 50, stock 48 and value 5, 53 is not below 50, so 50 is stored, while the used total
	 * still grows by the full 5.
	 */
	@JvmStatic
	fun addHints(hintId: Int, value: Int): Boolean {
		if (value > 0) {
			val counts = hintCounts
			val cap = hintCap
			// Add up counts, up to the maximum
			if (counts[hintId - 1] < cap) {
				if (counts[hintId - 1] + value < cap) {
					counts[hintId - 1] += value
				} else {
					counts[hintId - 1] = cap
				}
				addHintCount(hintId, value)
				EvlezoApp.getInstance().prefsManager.putString("csh.m_UM_008", EvlezoTools.joinIntArray(counts))
				return true
			}
		} else {
			EvlezoApp.logError(Exception("Invalid value to addHint ($value)"), "csh.m_UM", null)
		}

		return false
	}

	/**
	 * Takes one from the stock only when at least one is left, and lowers the matching used total
	 * by one as well. An empty stock returns false with no write.
	 */
	@JvmStatic
	fun useHint(hintId: Int): Boolean {
		val counts = hintCounts
		if (counts[hintId - 1] >= 1) {
			counts[hintId - 1] -= 1
			addHintCount(hintId, -1)
			EvlezoApp.getInstance().prefsManager.putString("csh.m_UM_008", EvlezoTools.joinIntArray(counts))
			return true
		}

		return false
	}

	/**
	 * Scales the overlay's own alpha by the factor before compositing it over the background. For
	 * example, an opaque overlay with alpha 0.5 gets Math.round(127.5) = 128.
	 */
	@JvmStatic
	fun layerColor(backgroundColor: Int, overlayColor: Int, alpha: Float): Int {
		return ColorUtils.compositeColors(
			ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)),
			backgroundColor
		)
	}

	/**
	 * Size 0 gives the shared empty list and size 1 gives an immutable singleton. Larger lists
	 * come back as the same instance.
	 */
	@JvmStatic
	fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
		return when (list.size) {
			0 -> emptyList()
			1 -> singletonListOf(list[0])
			else -> list
		}
	}

	@JvmStatic
	fun <T> singletonListOf(element: T): List<T> {
		return Collections.singletonList(element)
	}

	@JvmStatic
	fun <T> listOfElements(vararg elements: T): List<T> {
		// asList wraps the vararg array without copying it, so the list has a fixed size.
		return if (elements.size > 0) elements.asList() else emptyList()
	}

	@JvmStatic
	fun <T> arrayListOfElements(vararg elements: T): ArrayList<T> {
		// Always returns a new mutable list, filled with a copy of the elements.
		return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
	}

	@JvmStatic
	fun setActivity(activity: Activity?) {
		Tapjoy.setActivity(activity)
	}

	@JvmStatic
	fun createPlacement(placementName: String?, listener: TJPlacementListener?): TJPlacement {
		return Tapjoy.getPlacement(placementName, listener)
	}

	/**
	 * Null or empty inputs are logged and return false. The key must be a Base64 X.509 RSA public
	 * key. The signature is checked with SHA1withRSA over signedData's bytes in the default
	 * charset. Verification exceptions are logged and yield false.
	 */
	@JvmStatic
	fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
		var verified = false
		if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
			val key: PublicKey
			try {
				// Flag 0 is Base64.DEFAULT. A key that is not valid Base64 throws
				// IllegalArgumentException out of the method, because it is not caught here. A bad
				// key spec is likewise rethrown as IllegalArgumentException.
				val keyBytes = Base64.decode(base64PublicKey, 0)
				key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
			} catch (e: NoSuchAlgorithmException) {
				throw RuntimeException(e)
			} catch (e: InvalidKeySpecException) {
				Log.e("IABUtil/Security", "Invalid key specification.")
				throw IllegalArgumentException(e)
			}
			val signatureBytes: ByteArray
			try {
				signatureBytes = Base64.decode(signature, 0)
			} catch (e: IllegalArgumentException) {
				Log.e("IABUtil/Security", "Base64 decoding failed.")
				// An undecodable signature counts as unverified rather than raising an error.
				return verified
			}
			try {
				val verifier = Signature.getInstance("SHA1withRSA")
				verifier.initVerify(key)
				verifier.update(signedData!!.toByteArray(Charset.defaultCharset()))
				if (!verifier.verify(signatureBytes)) {
					Log.e("IABUtil/Security", "Signature verification failed.")
				} else {
					verified = true
				}
			} catch (e: NoSuchAlgorithmException) {
				Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
			} catch (e: InvalidKeyException) {
				Log.e("IABUtil/Security", "Invalid key specification.")
			} catch (e: SignatureException) {
				Log.e("IABUtil/Security", "Signature exception.")
			}
			return verified
		}
		Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
		return false
	}

	/**
	 * Prints the stack trace when the throwable is an Error or a RuntimeException. It then always
	 * throws a wrapping RuntimeException, so the declared return value is never produced.
	 */
	@JvmStatic
	fun propagate(throwable: Throwable): RuntimeException {
		printIfInstanceOf(throwable, Error::class.java)
		printIfInstanceOf(throwable, RuntimeException::class.java)
		throw RuntimeException(throwable)
	}

	/**
	 * The cast-and-throw is caught at once, so the only effect is printing the stack trace when
	 * the throwable is an instance of type.
	 */
	@JvmStatic
	fun printIfInstanceOf(throwable: Throwable, type: Class<*>) {
		if (type.isInstance(throwable)) {
			try {
				throw type.cast(throwable) as Throwable
			} catch (e: Throwable) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Returns 0 when the attribute does not resolve, which cannot be told apart from a resolved
	 * value of 0.
	 */
	@JvmStatic
	fun getAttributeData(context: Context, attributeId: Int): Int {
		val value: TypedValue? = MaterialAttributes.resolve(context, attributeId)
		if (value != null) {
			return value.data
		}
		return 0
	}

	/**
	 * Throws when the attribute does not resolve; the view's canonical class name is passed for
	 * the error message.
	 */
	@JvmStatic
	fun getColorOrThrow(view: View, colorAttributeId: Int): Int {
		return MaterialAttributes.resolveOrThrow(view.context, colorAttributeId, view.javaClass.canonicalName)
	}

	/**
	 * Non-primitive classes are returned as they are. Primitive ones are swapped for their boxed
	 * class by name; for example, Int::class maps from primitive int to Integer.
	 */
	@JvmStatic
	fun javaObjectTypeOf(type: KClass<*>): Class<*> {
		var javaClass: Class<*> = (type as ClassBasedDeclarationContainer).jClass
		if (!javaClass.isPrimitive) {
			return javaClass
		}
		when (javaClass.name) {
			"double" -> javaClass = java.lang.Double::class.java
			"int" -> javaClass = java.lang.Integer::class.java
			"byte" -> javaClass = java.lang.Byte::class.java
			"char" -> javaClass = java.lang.Character::class.java
			"long" -> javaClass = java.lang.Long::class.java
			"void" -> javaClass = java.lang.Void::class.java
			"boolean" -> javaClass = java.lang.Boolean::class.java
			"float" -> javaClass = java.lang.Float::class.java
			"short" -> javaClass = java.lang.Short::class.java
		}
		return javaClass
	}

	/**
	 * Stores the owner as a tag under the view-tree lifecycle owner id; passing null clears it.
	 */
	@JvmStatic
	fun setViewTreeLifecycleOwner(view: View, lifecycleOwner: LifecycleOwner?) {
		view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
	}
}
