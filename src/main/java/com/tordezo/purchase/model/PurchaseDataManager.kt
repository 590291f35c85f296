/*
 * Holds the running state of an add-on purchase for kid care and guest services, and exposes it to
 * observers as LiveData. Each mutator reads the current PurchaseState and builds a new immutable
 * one. That new state carries over every untouched field and recomputes totalDueNow and
 * newBillTotal before it is published; nothing is changed in place. The tab index, payment method
 * and purchase result each use a private MutableLiveData input mirrored into a public
 * MediatorLiveData, so writers feed the internal one and observers watch the external one. The
 * signature callbacks rebuild the stored MembershipPlan with a single signature, and
 * purchaseCompleted checks which plans are present to report what was required.
 */
package com.tordezo.purchase.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordezo.pac.contracts.PACContractVerbiageResponse
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.members.MonthlyDues
import com.tordezo.payment.model.PaymentMethodModel

/**
 * Nothing here is static, so screens that need to see the same purchase progress must share one
 * instance.
 */
class PurchaseDataManager {
	class PaymentMethod(paymentMethod: PaymentMethodModel)
	/**
	 * An immutable snapshot whose fields all default to zero, empty text or null, so
	 * PurchaseState() is the cleared state used at init and reset. totalDueNow is the kid care
	 * price plus the guest price plus the guest tax. newBillTotal adds either currentBill or next
	 * month's dues total on top of that, depending on which mutator built the state.
	 */
	class PurchaseState(
		val currentBill: Double = 0.0,
		val totalDueNow: Double = 0.0,
		val kidCarePrice: Double = 0.0,
		val kidCareDescription: String = "",
		val kidCarePlan: MembershipPlan? = null,
		val guestServicesPrice: Double = 0.0,
		val guestServicesTax: Double = 0.0,
		val guestServicesDescription: String = "",
		val guestServicesPlan: MembershipPlan? = null,
		val newBillTotal: Double = 0.0,
		val currentKidCareChoiceId: Int? = null,
		val currentGuestChoiceId: Int? = null,
		val monthlyDues: MonthlyDues? = null,
	)
	/**
	 * Records the outcome for each add-on. The Required flags come from whether the matching plan
	 * was in the state when the purchase completed, while the Attempted and Worked flags come from
	 * the caller. The no-argument instance, all false, is what resetAll publishes.
	 */
	class PurchaseSuccess(
		val guestServicesRequired: Boolean = false,
		val guestPurchaseAttempted: Boolean = false,
		val guestPurchaseWorked: Boolean = false,
		val kidServicesRequired: Boolean = false,
		val kidPurchaseAttempted: Boolean = false,
		val kidPurchaseWorked: Boolean = false
	)

	/**
	 * Unlike the other three values this one is not mirrored: observers get this same object
	 * through purchaseState, and every mutator both reads and writes it.
	 */
	private val purchaseStateData = MutableLiveData<PurchaseState>()
	/**
	 * A MediatorLiveData observes its sources only while it has an active observer, so the latest
	 * internal value reaches this output once something observes tabData.
	 */
	private val externalTabStateData = MediatorLiveData<Int>()
	private val internalTabStateData = MutableLiveData<Int>()
	private val externalPaymentMethodData = MediatorLiveData<PaymentMethodModel>()
	private val internalPaymentMethodData = MutableLiveData<PaymentMethodModel>()
	private val externalPaymentSuccessData = MediatorLiveData<PurchaseSuccess>()
	private val internalPaymentSuccessData = MutableLiveData<PurchaseSuccess>()

	/**
	 * Seeds a default state so that value is non-null before any mutator runs; the mutators still
	 * fall back with ?: in case it is not.
	 */
	init {
		purchaseStateData.value = PurchaseState()
		/**
		 * Each addSource lambda copies the internal value to its public output unchanged.
		 */
		externalTabStateData.addSource(internalTabStateData) { value ->
			externalTabStateData.value = value
		}
		externalPaymentMethodData.addSource(internalPaymentMethodData) { value ->
			externalPaymentMethodData.value = value
		}
		externalPaymentSuccessData.addSource(internalPaymentSuccessData) { value ->
			externalPaymentSuccessData.value = value
		}
	}
	/**
	 * These are read-only views, so callers cannot set them and must write through the methods
	 * below.
	 */
	val tabData: LiveData<Int>
		get() = externalTabStateData

	val paymentMethodData: LiveData<PaymentMethodModel>
		get() = externalPaymentMethodData

	val paymentSuccessData: LiveData<PurchaseSuccess>
		get() = externalPaymentSuccessData

	val purchaseState: LiveData<PurchaseState>
		get() = purchaseStateData

	/**
	 * Stores the given dues and keeps all prices, plans and choice ids. The totals are recomputed
	 * from currentBill, not from the new dues. Example: kid care 20.0, guest 10.0, tax 0.8 and
	 * currentBill 50.0 give totalDueNow 30.8 and newBillTotal 80.8. It uses setValue, so it must
	 * run on the main thread.
	 */
	fun setCurrentBillingDetails(dues: MonthlyDues) {
		val data = purchaseStateData.value
		val currentKidCareTotal = (data?.kidCarePrice ?: 0.0)
		val currentGuestServiceTotal = data?.guestServicesPrice ?: 0.0
		val currentGuestServicesTax = data?.guestServicesTax ?: 0.0
		val currentBill = data?.currentBill ?: 0.0
		purchaseStateData.value = PurchaseState(
			currentBill = currentBill,
			totalDueNow = currentKidCareTotal + currentGuestServiceTotal + currentGuestServicesTax,
			kidCarePrice = currentKidCareTotal,
			kidCareDescription = data?.kidCareDescription ?: "",
			kidCarePlan = data?.kidCarePlan,
			guestServicesPrice = currentGuestServiceTotal,
			guestServicesTax = currentGuestServicesTax,
			guestServicesDescription = data?.guestServicesDescription ?: "",
			guestServicesPlan = data?.guestServicesPlan,
			newBillTotal = currentKidCareTotal + currentGuestServiceTotal + currentGuestServicesTax + currentBill,
			currentKidCareChoiceId = data?.currentKidCareChoiceId,
			currentGuestChoiceId = data?.currentGuestChoiceId,
			monthlyDues = dues
		)
	}

	/**
	 * Replaces currentBill and adds it into newBillTotal, while each other field is copied, with
	 * missing values taken as 0.0, empty text or null. With no add-ons chosen, newBillTotal equals
	 * the bill passed in.
	 */
	fun setCurrentBill(data: Double) {
		val currentData = purchaseStateData.value
		val currentKidCareTotal = currentData?.kidCarePrice ?: 0.0
		val currentGuestServiceTotal = currentData?.guestServicesPrice ?: 0.0
		val currentGuestServicesTax = currentData?.guestServicesTax ?: 0.0
		purchaseStateData.value = PurchaseState(
			currentBill = data,
			totalDueNow = currentKidCareTotal + currentGuestServiceTotal + currentGuestServicesTax,
			kidCarePrice = currentKidCareTotal,
			kidCareDescription = currentData?.kidCareDescription ?: "",
			kidCarePlan = currentData?.kidCarePlan,
			guestServicesPrice = currentGuestServiceTotal,
			guestServicesTax = currentGuestServicesTax,
			guestServicesDescription = currentData?.guestServicesDescription ?: "",
			guestServicesPlan = currentData?.guestServicesPlan,
			newBillTotal = currentKidCareTotal + currentGuestServiceTotal + currentGuestServicesTax + data,
			currentKidCareChoiceId = currentData?.currentKidCareChoiceId,
			currentGuestChoiceId = currentData?.currentGuestChoiceId,
			monthlyDues = currentData?.monthlyDues
		)
	}

	/**
	 * Replaces the kid care price, description, plan and choice id and keeps the guest fields.
	 * Here newBillTotal adds next month's dues total instead of currentBill. For example, price
	 * 20.0, guest 10.0, tax 0.8 and dues 60.0 give 90.8, and with no dues stored the dues term is
	 * 0.0, giving 30.8. Leaving membershipPlan at its null default clears any plan stored earlier.
	 */
	fun setCurrentKidCareChoice(data: Int, price: Double, description: String, membershipPlan: MembershipPlan? = null) {
		val currentData = purchaseStateData.value
		val currentGuestServiceTotal = currentData?.guestServicesPrice ?: 0.0
		val currentGuestServicesTax = currentData?.guestServicesTax ?: 0.0
		val duesTotal = currentData?.monthlyDues?.nextMonthsDuesTotal ?: 0.0
		// postValue applies the state later on the main thread, so a read of value right after
		// this call, including one by another mutator, still sees the previous state. If two posts
		// happen before dispatch, only the last one is delivered.
		purchaseStateData.postValue(PurchaseState(
			currentBill = currentData?.currentBill ?: 0.0,
			totalDueNow = price + currentGuestServiceTotal + currentGuestServicesTax,
			kidCarePrice = price,
			kidCareDescription = description,
			kidCarePlan = membershipPlan,
			guestServicesPrice = currentGuestServiceTotal,
			guestServicesTax = currentGuestServicesTax,
			guestServicesDescription = currentData?.guestServicesDescription ?: "",
			guestServicesPlan = currentData?.guestServicesPlan,
			newBillTotal = price + currentGuestServiceTotal + currentGuestServicesTax + duesTotal,
			currentKidCareChoiceId = data,
			currentGuestChoiceId = currentData?.currentGuestChoiceId,
			monthlyDues = currentData?.monthlyDues
		))
	}

	/**
	 * The guest counterpart of the kid care choice: it replaces the guest price, tax, description,
	 * plan and id, keeps the kid care fields, and also totals against next month's dues. The tax
	 * is passed separately and counted in both totals, so price 10.0 and tax 0.8 add 10.8.
	 */
	fun setCurrentGuestChoice(data: Int, price: Double, tax: Double, description: String, membershipPlan: MembershipPlan? = null) {
		val currentData = purchaseStateData.value
		val currentKidCarePrice = currentData?.kidCarePrice ?: 0.0
		val duesTotal = currentData?.monthlyDues?.nextMonthsDuesTotal ?: 0.0
		purchaseStateData.postValue(PurchaseState(
			currentBill = currentData?.currentBill ?: 0.0,
			totalDueNow = currentKidCarePrice + price + tax,
			kidCarePrice = currentKidCarePrice,
			kidCareDescription = currentData?.kidCareDescription ?: "",
			kidCarePlan = currentData?.kidCarePlan,
			guestServicesPrice = price,
			guestServicesTax = tax,
			guestServicesDescription = description,
			guestServicesPlan = membershipPlan,
			newBillTotal = currentKidCarePrice + price + tax + duesTotal,
			currentKidCareChoiceId = currentData?.currentKidCareChoiceId,
			currentGuestChoiceId = data,
			monthlyDues = currentData?.monthlyDues
		))
	}

	/**
	 * Acts only when a state and a kid care plan both exist; otherwise the signature is ignored.
	 * Every field of the current plan is copied into a new MembershipPlan whose signatures list
	 * holds one entry with only the image set, which replaces any earlier signatures. The opt-in
	 * is needed because UByteArray is an experimental unsigned type.
	 */
	@OptIn(ExperimentalUnsignedTypes::class)
	fun kidCareSignatureReceived(signature: UByteArray) {
		val purchaseState = purchaseStateData.value
		// Because both properties are vals of a class in this module, the null checks smart-cast
		// kidCarePlan, so the copies below need no !!.
		if (purchaseState != null && purchaseState.kidCarePlan != null) {
			val updatedPlan = MembershipPlan(
				clubId = purchaseState.kidCarePlan.clubId,
				id = purchaseState.kidCarePlan.id,
				contractType = purchaseState.kidCarePlan.contractType,
				membershipTerms = purchaseState.kidCarePlan.membershipTerms,
				description = purchaseState.kidCarePlan.description,
				enrollmentFee = purchaseState.kidCarePlan.enrollmentFee,
				addOnCredit = purchaseState.kidCarePlan.addOnCredit,
				enrollmentFeeTax = purchaseState.kidCarePlan.enrollmentFeeTax,
				enrollmentFeeTaxable = purchaseState.kidCarePlan.enrollmentFeeTaxable,
				enrollmentFeeHigh = purchaseState.kidCarePlan.enrollmentFeeHigh,
				processingFee = purchaseState.kidCarePlan.processingFee,
				processingFeeTax = purchaseState.kidCarePlan.processingFeeTax,
				processingFeeTaxable = purchaseState.kidCarePlan.processingFeeTaxable,
				processingFeeHigh = purchaseState.kidCarePlan.processingFeeHigh,
				contractPrice = purchaseState.kidCarePlan.contractPrice,
				billingFrequency = purchaseState.kidCarePlan.billingFrequency,
				monthlyAmount = purchaseState.kidCarePlan.monthlyAmount,
				monthlyTax = purchaseState.kidCarePlan.monthlyTax,
				downPayment = purchaseState.kidCarePlan.downPayment,
				downPaymentTax = purchaseState.kidCarePlan.downPaymentTax,
				term = purchaseState.kidCarePlan.term,
				monthlyPaymentsDue = purchaseState.kidCarePlan.monthlyPaymentsDue,
				lastMonthDown = purchaseState.kidCarePlan.lastMonthDown,
				memberAddOnPrice = purchaseState.kidCarePlan.memberAddOnPrice,
				memberAddOnTax = purchaseState.kidCarePlan.memberAddOnTax,
				firstDue = purchaseState.kidCarePlan.firstDue,
				promoCode = purchaseState.kidCarePlan.promoCode,
				expirationDate = purchaseState.kidCarePlan.expirationDate,
				chargeBundleAmountPerFao = purchaseState.kidCarePlan.chargeBundleAmountPerFao,
				chargeEnrollmentPerFao = purchaseState.kidCarePlan.chargeEnrollmentPerFao,
				chargeProcessingPerFao = purchaseState.kidCarePlan.chargeProcessingPerFao,
				maximumFamilyAddOnCount = purchaseState.kidCarePlan.maximumFamilyAddOnCount,
				minimumFamilyAddOnCount = purchaseState.kidCarePlan.minimumFamilyAddOnCount,
				sessionTime = purchaseState.kidCarePlan.sessionTime,
				sessionType = purchaseState.kidCarePlan.sessionType,
				totalSessions = purchaseState.kidCarePlan.totalSessions,
				perSession = purchaseState.kidCarePlan.perSession,
				addOnSessions = purchaseState.kidCarePlan.addOnSessions,
				bedLevel = purchaseState.kidCarePlan.bedLevel,
				tanningTax = purchaseState.kidCarePlan.tanningTax,
				maxChilderen = purchaseState.kidCarePlan.maxChilderen,
				addOnKidFee = purchaseState.kidCarePlan.addOnKidFee,
				additionalCCFee = purchaseState.kidCarePlan.additionalCCFee,
				additionalCCFeeTax = purchaseState.kidCarePlan.additionalCCFeeTax,
				totalTax = purchaseState.kidCarePlan.totalTax,
				minAge = purchaseState.kidCarePlan.minAge,
				effectiveDate = purchaseState.kidCarePlan.effectiveDate,
				endingDate = purchaseState.kidCarePlan.endingDate,
				benefitId = purchaseState.kidCarePlan.benefitId,
				orderBy = purchaseState.kidCarePlan.orderBy,
				displayOrder = purchaseState.kidCarePlan.displayOrder,
				duration = purchaseState.kidCarePlan.duration,
				currentPlan = purchaseState.kidCarePlan.currentPlan,
				currentMonthlyPayment = purchaseState.kidCarePlan.currentMonthlyPayment,
				reWrite = purchaseState.kidCarePlan.reWrite,
				contractId = purchaseState.kidCarePlan.contractId,
				addContract = purchaseState.kidCarePlan.addContract,
				allowRewrite = purchaseState.kidCarePlan.allowRewrite,
				contractDate = purchaseState.kidCarePlan.contractDate,
				isDowngrade = purchaseState.kidCarePlan.isDowngrade,
				downgradeFee = purchaseState.kidCarePlan.downgradeFee,
				amenities = purchaseState.kidCarePlan.amenities,
				bundles = purchaseState.kidCarePlan.bundles,
				signatures = listOf( // This is the only item changing here
					PACContractVerbiageResponse(
						id = null,
						type = null,
						verbiage = null,
						verbiageId = null,
						image = signature,
					)
				)
			)
			// Totals are computed from currentBill, as in setCurrentBill, so a newBillTotal that a
			// choice method built from the dues is replaced here by the currentBill-based sum.
			// This uses setValue and must run on the main thread.
			purchaseStateData.value = PurchaseState(
				currentBill = purchaseState.currentBill,
				totalDueNow = purchaseState.kidCarePrice + purchaseState.guestServicesPrice + purchaseState.guestServicesTax,
				kidCarePrice = purchaseState.kidCarePrice,
				kidCareDescription = purchaseState.kidCareDescription,
				kidCarePlan = updatedPlan,
				guestServicesPrice = purchaseState.guestServicesPrice,
				guestServicesTax = purchaseState.guestServicesTax,
				guestServicesDescription = purchaseState.guestServicesDescription,
				guestServicesPlan = purchaseState.guestServicesPlan,
				newBillTotal = purchaseState.kidCarePrice + purchaseState.guestServicesPrice + purchaseState.guestServicesTax + purchaseState.currentBill,
				currentKidCareChoiceId = purchaseState.currentKidCareChoiceId,
				currentGuestChoiceId = purchaseState.currentGuestChoiceId,
				monthlyDues = purchaseState.monthlyDues
			)
		}
	}

	/**
	 * Performs the same rebuild for the guest plan, but its single signature entry uses zero ids,
	 * an empty type and a fixed agreement sentence where the kid care entry uses nulls. If no
	 * guest plan is stored, the call does nothing.
	 */
	@OptIn(ExperimentalUnsignedTypes::class)
	fun guestPrivilegesSignatureReceived(signature: UByteArray) {
		val state = purchaseStateData.value
		if (state != null && state.guestServicesPlan != null) {
			val updatedPlan = MembershipPlan(
				clubId = state.guestServicesPlan.clubId,
				id = state.guestServicesPlan.id,
				contractType = state.guestServicesPlan.contractType,
				membershipTerms = state.guestServicesPlan.membershipTerms,
				description = state.guestServicesPlan.description,
				enrollmentFee = state.guestServicesPlan.enrollmentFee,
				addOnCredit = state.guestServicesPlan.addOnCredit,
				enrollmentFeeTax = state.guestServicesPlan.enrollmentFeeTax,
				enrollmentFeeTaxable = state.guestServicesPlan.enrollmentFeeTaxable,
				enrollmentFeeHigh = state.guestServicesPlan.enrollmentFeeHigh,
				processingFee = state.guestServicesPlan.processingFee,
				processingFeeTax = state.guestServicesPlan.processingFeeTax,
				processingFeeTaxable = state.guestServicesPlan.processingFeeTaxable,
				processingFeeHigh = state.guestServicesPlan.processingFeeHigh,
				contractPrice = state.guestServicesPlan.contractPrice,
				billingFrequency = state.guestServicesPlan.billingFrequency,
				monthlyAmount = state.guestServicesPlan.monthlyAmount,
				monthlyTax = state.guestServicesPlan.monthlyTax,
				downPayment = state.guestServicesPlan.downPayment,
				downPaymentTax = state.guestServicesPlan.downPaymentTax,
				term = state.guestServicesPlan.term,
				monthlyPaymentsDue = state.guestServicesPlan.monthlyPaymentsDue,
				lastMonthDown = state.guestServicesPlan.lastMonthDown,
				memberAddOnPrice = state.guestServicesPlan.memberAddOnPrice,
				memberAddOnTax = state.guestServicesPlan.memberAddOnTax,
				firstDue = state.guestServicesPlan.firstDue,
				promoCode = state.guestServicesPlan.promoCode,
				expirationDate = state.guestServicesPlan.expirationDate,
				chargeBundleAmountPerFao = state.guestServicesPlan.chargeBundleAmountPerFao,
				chargeEnrollmentPerFao = state.guestServicesPlan.chargeEnrollmentPerFao,
				chargeProcessingPerFao = state.guestServicesPlan.chargeProcessingPerFao,
				maximumFamilyAddOnCount = state.guestServicesPlan.maximumFamilyAddOnCount,
				minimumFamilyAddOnCount = state.guestServicesPlan.minimumFamilyAddOnCount,
				sessionTime = state.guestServicesPlan.sessionTime,
				sessionType = state.guestServicesPlan.sessionType,
				totalSessions = state.guestServicesPlan.totalSessions,
				perSession = state.guestServicesPlan.perSession,
				addOnSessions = state.guestServicesPlan.addOnSessions,
				bedLevel = state.guestServicesPlan.bedLevel,
				tanningTax = state.guestServicesPlan.tanningTax,
				maxChilderen = state.guestServicesPlan.maxChilderen,
				addOnKidFee = state.guestServicesPlan.addOnKidFee,
				additionalCCFee = state.guestServicesPlan.additionalCCFee,
				additionalCCFeeTax = state.guestServicesPlan.additionalCCFeeTax,
				totalTax = state.guestServicesPlan.totalTax,
				minAge = state.guestServicesPlan.minAge,
				effectiveDate = state.guestServicesPlan.effectiveDate,
				endingDate = state.guestServicesPlan.endingDate,
				benefitId = state.guestServicesPlan.benefitId,
				orderBy = state.guestServicesPlan.orderBy,
				displayOrder = state.guestServicesPlan.displayOrder,
				duration = state.guestServicesPlan.duration,
				currentPlan = state.guestServicesPlan.currentPlan,
				currentMonthlyPayment = state.guestServicesPlan.currentMonthlyPayment,
				reWrite = state.guestServicesPlan.reWrite,
				contractId = state.guestServicesPlan.contractId,
				addContract = state.guestServicesPlan.addContract,
				allowRewrite = state.guestServicesPlan.allowRewrite,
				contractDate = state.guestServicesPlan.contractDate,
				isDowngrade = state.guestServicesPlan.isDowngrade,
				downgradeFee = state.guestServicesPlan.downgradeFee,
				amenities = state.guestServicesPlan.amenities,
				bundles = state.guestServicesPlan.bundles,
				signatures = listOf( // This is the only item changing here
					PACContractVerbiageResponse(
						id = 0.0,
						type = "",
						verbiage = "I understand and agree to the terms of this service.",
						verbiageId = 0.0,
						image = signature,
					)
				)
			)
			// Besides the recomputed totals, only guestServicesPlan differs from the previous
			// state, and the totals again use currentBill.
			purchaseStateData.value = PurchaseState(
				currentBill = state.currentBill,
				totalDueNow = state.kidCarePrice + state.guestServicesPrice + state.guestServicesTax,
				kidCarePrice = state.kidCarePrice,
				kidCareDescription = state.kidCareDescription,
				kidCarePlan = state.kidCarePlan,
				guestServicesPrice = state.guestServicesPrice,
				guestServicesTax = state.guestServicesTax,
				guestServicesDescription = state.guestServicesDescription,
				guestServicesPlan = updatedPlan,
				newBillTotal = state.kidCarePrice + state.guestServicesPrice + state.guestServicesTax + state.currentBill,
				currentKidCareChoiceId = state.currentKidCareChoiceId,
				currentGuestChoiceId = state.currentGuestChoiceId,
				monthlyDues = state.monthlyDues
			)
		}
	}

	/**
	 * Writes the internal source, and observers of paymentMethodData receive the value through the
	 * mediator. setValue requires the main thread.
	 */
	fun setPaymentMethod(paymentMethod: PaymentMethodModel) {
		internalPaymentMethodData.value = paymentMethod
	}

	/**
	 * The order matters here. The immediate setValue clears the state for synchronous readers, and
	 * the posted copy arrives later on the main thread, replacing any choice that was posted
	 * before the reset but not yet delivered. The success output is cleared directly, and then the
	 * internal source is posted a default that the mediator forwards again. The tab and payment
	 * method outputs are left as they are.
	 */
	fun resetAll() {
		purchaseStateData.value = PurchaseState()
		purchaseStateData.postValue(PurchaseState())
		externalPaymentSuccessData.value = PurchaseSuccess()
		internalPaymentSuccessData.postValue(PurchaseSuccess())
	}

	/**
	 * The Required flags come from the plans stored at call time, not from the arguments. For
	 * example, a state with a kid care plan and no guest plan reports kidServicesRequired true and
	 * guestServicesRequired false. The result is posted, so this may be called off the main
	 * thread, and it reaches paymentSuccessData through the mediator.
	 */
	fun purchaseCompleted(kidPurchaseAttempted: Boolean, kidPurchaseWorked: Boolean, guestPurchaseAttempted: Boolean, guestPurchaseWorked: Boolean) {
		val purchaseState = purchaseStateData.value
		val guestServicesRequired = purchaseState?.guestServicesPlan != null
		val kidServicesRequired = purchaseState?.kidCarePlan != null
		internalPaymentSuccessData.postValue(PurchaseSuccess(
			guestServicesRequired = guestServicesRequired,
			guestPurchaseAttempted = guestPurchaseAttempted,
			guestPurchaseWorked = guestPurchaseWorked,
			kidServicesRequired = kidServicesRequired,
			kidPurchaseAttempted = kidPurchaseAttempted,
			kidPurchaseWorked = kidPurchaseWorked,
		))
	}
	/**
	 * This mutable flag lives outside PurchaseState, so resetAll does not clear it.
	 */
	var isReturningFromChangePaymentScreen = false
}
