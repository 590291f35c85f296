/*
 * Shows a modal listing membership fees and numbered policy clauses, with a close icon at the top
 * and an ACCEPT action at the end. TermsAndConditionsModal formats the fee once and lays out a
 * fixed outer column. Inside it sits a scrolling column that calls TermsAndConditionsRow once for
 * each title and body pair. Each row is a single Text whose annotated string puts a heavier title
 * span before a lighter body span. The modal keeps no state of its own and reaches its caller only
 * through two callbacks: the icon calls onClose, and ACCEPT calls onAccept and then onClose.
 */
package com.tordezo.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.core.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsTandCLargeTitle
import com.tordezo.ui.ui.theme.vsWhite
import java.util.Locale

/**
 * Formats closingFee with Locale.US, so the decimal separator stays a period on any device locale;
 * for example, 49.999 is rounded to "$50.00". Both callbacks default to empty lambdas, and the
 * modal does not hide itself, so it only disappears if the caller removes it from composition
 * inside onClose.
 */
@Composable
fun TermsAndConditionsModal(
    closingFee: Double,
    onAccept: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // The first $ is a literal dollar sign and the second starts the template, so 49.99 shows as
    // "$49.99". The amount is always shown with two decimal places.
    // This value feeds both the short fee line and clause 20, so those two always show the same
    // amount.
    val formattedClosingFee = "$${"%.2f".format(Locale.US, closingFee)}"

    // Modifiers apply from the outside in, so the white background is drawn inside the 8dp side
    // and top margin and the 16dp bottom margin. A size modifier later in the chain is held to the
    // constraints set earlier. Under a parent with a bounded height, fillMaxSize therefore fixes
    // the height, and height(644.dp) only takes effect when the parent leaves the height
    // unbounded.
    Column(
        modifier =
            Modifier
                .padding(8.dp, 8.dp, 8.dp, 16.dp)
                .fillMaxSize()
                .fillMaxWidth()
                .background(vsWhite)
                .height(644.dp), horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fee lines, the clauses and the ACCEPT button all sit inside this scrolling column,
        // so the user must scroll to the end to accept. The title and close icon scroll away with
        // the content. rememberScrollState keeps the scroll position across recompositions.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start) {
            // Row with Title and Close Button
            Row(verticalAlignment = Alignment.Top) {
                // Weighted children are measured after unweighted ones, so the title and spacer
                // split what the 20dp icon leaves in a 12:1 ratio. For example, a 320dp row leaves
                // 300dp, which gives the title about 276.9dp and the spacer about 23.1dp.
                Text(
                    text = "Membership Terms & Application Fees",
                    modifier =
                        Modifier
                            .padding(0.dp, 16.dp)
                            .weight(12f),
                    style = vsTandCLargeTitle,
                    color = vsSecondaryText,
                )
                // Keeps a small gap that grows with the row width, so the title never runs up
                // against the close icon.
                Spacer(Modifier.weight(1f))

                // ContentScale.None draws the drawable at its intrinsic size, centered in the 20
                // by 52dp box and clipped to it. The 52dp height gives a taller tap target than
                // the icon itself. align(CenterVertically) overrides the row's Top alignment for
                // this child only, and the tint recolors the icon to the secondary text color.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "Close Button",
                    modifier =
                        Modifier
                            .width(20.dp)
                            .height(52.dp)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                // Closing this way never calls onAccept, so the caller can tell
                                // dismissal apart from acceptance.
                                onClose()
                            },
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(vsSecondaryText),
                )
            }

            // Friendly Reminder Text
            Text(text = "Friendly Reminder", style = modalTypography.bodyLarge, color = vsSecondaryText)

            // Terms and Conditions Rows
            TermsAndConditionsRow(
                "RATE GUARANTEE FEE $formattedClosingFee",
                "  This fee allows your monthly rate to remain locked in. Charged 2 months from join date and yearly thereafter on the same date.",
            )
            // In a Kotlin string, "$" followed by a digit does not start a template, because names
            // cannot begin with a digit. So "$25" is literal text, while "$formattedClosingFee" in
            // the first fee line is substituted.
            TermsAndConditionsRow(
                "RETURNED PAYMENT FEE $25",
                " This fee will be charged on payments that are returned or declined on regular monthly bill date. Please inform Northwind Gym or go to www.gympayment.com to keep your billing information updated in order to avoid a Return Payment fee.",
            )
            TermsAndConditionsRow(
                "CANCELLATION PROCESSING FEE $25",
                " An early cancellation fee will be charged on any month to month membership that is cancelled prior to fulfilling 6 scheduled monthly payments.",
            )
            // TermsAndConditionsRow joins the title and body with no separator. The space between
            // them therefore comes only from the title's trailing characters or the body's leading
            // space, and some rows have both.
            TermsAndConditionsRow(
                "1. HOURS -",
                " The hours of operation shall be posted on the premises. Hours and days of operation shall be subject to change at the sole discretion of the Corporation.",
            )
            TermsAndConditionsRow(
                "2. HOLIDAYS OR CLOSED DAYS/MAINTENANCE - ",
                " The facilities may be temporarily closed for maintenance purposes, holidays, or for other temporary reasons at the sole discretion of management.",
            )
            // This body has no leading space, so the title's trailing space is the only gap before
            // "All".
            TermsAndConditionsRow(
                "3. MEMBERSHIP CARDS/SIGN-IN - ",
                "All members upon entering are required to provide a Northwind Gym issued barcode or use the Northwind Gym app to enter the gym facilities. Replacement of lost cards will be made upon (a) providing proof of membership, (b) providing picture identification, and (c) paying a reasonable fee. Unauthorized use of cards or facilities will subject user and member to civil and/or criminal penalties and/or non-refundable cancellation of membership privileges.",
            )
            TermsAndConditionsRow(
                "4. LOCKERS - ",
                " Lockers are provided as a courtesy for day use only, and their availability is not guaranteed. Members shall provide their own locks. Combination locks are preferred. All personal belongings must be placed in lockers and not left in dressing room booths. NORTHWIND GYM IS NOT RESPONSIBLE FOR LOST, STOLEN OR DAMAGED ARTICLES. DO NOT BRING VALUABLES TO THE PREMISES.",
            )
            TermsAndConditionsRow(
                "5. DAILY GUEST PASSES - ",
                "All guests must present a guest pass and a state issued photo identification in order to access the facilities. A guest fee may be required. All guests must be at least 18 years of age, or if under 18, accompanied by a parent or legal guardian.",
            )
            TermsAndConditionsRow(
                "6. DAY CARE - ",
                "Day Care is provided only while the member is on the gym premises. Reservations are required. Management policies and state regulations dictate Day Care hours and rules. Rates, hours and policies may be changed at any time, and without notice, at management’s discretion. Additional fees may apply.",
            )
            TermsAndConditionsRow(
                "7. CLEANLINESS AND CLOTHING - ",
                "Close-toed shoes and suitable, presentable and clean clothing in good repair is to be worn by member at member's own expense. Members wearing clothing deemed inappropriate by management may be asked to leave the facilities. All members MUST shower each time before entering the pool or Hot Tub.",
            )
            TermsAndConditionsRow(
                "8. CONDUCT – ",
                "Harassment, negative attitudes, foul language, threats, fights, or disruptive or threatening conduct will not be tolerated and will be grounds for suspension or revocation of membership. Other reasonable rules and regulations may be enforced at management’s discretion.",
            )
            TermsAndConditionsRow(
                "9. SOLICITATION - ",
                "No unauthorized business may be conducted or solicited on the premises. Unauthorized solicitation or business activity will subject user and member to civil and/or criminal penalties and/or non-refundable cancellation of membership privileges.",
            )
            TermsAndConditionsRow(
                "10. COURTESY - ",
                "To promote safety and more time efficient exercise programs, remember to return all plates, dumbbells and barbells to designated racks. YOU MUST RE-RACK YOUR WEIGHTS. Dropping weights, not re-racking weights, not cleaning equipment after use, and generally displaying poor care for the facilities will subject member and users to revocation of membership without refund. During hightraffic workout hours, be sure to encourage members to “work in” with you between sets during your rest period.",
            )
            TermsAndConditionsRow(
                "11. OTHER POSTED RULES - ",
                "Reasonable rules and regulations may be posted from time to time regarding the health, protection, or safety of members and all Membership Agreements shall be subject to strict compliance therewith. Additional rules for the protection of members and the facilities may be added at any time.",
            )
            TermsAndConditionsRow(
                "12. VIOLATION - ",
                "Failure by member to comply with this contract or any rule or regulation shall be cause for suspension and/or revocation of membership without any notice and without any liability for refund of paid dues or future payment of dues as agreed to in this contract.",
            )
            TermsAndConditionsRow(
                "13. PAYMENT DEFAULT - ",
                "Should buyer/member default on any installment or payment due hereunder, buyer/member and any additional members included in this agreement forfeit use of all facilities until all past due installments, payments, and fees are paid.",
            )
            TermsAndConditionsRow(
                "14. RIGHT OF RECISSION - ",
                "The buyer may cancel this agreement at any time prior to midnight of the third business day after the date of this agreement. A business day is any day in which the facility is open. Such cancellation must be made in writing, and either hand delivered or sent certified mail to Northwind Gym Corporate Office located at 100 Example Street, Springfield, ST 00000, or by visiting cancel.northwindgym.example. Such cancellation must be postmarked, delivered or sent within 3 business days after the date of this agreement. All materials received at the time of sign up (Barcode, Contract copy, T-shirt, Towel, etc.) must be returned. This contract may not be canceled over the phone.",
            )
            TermsAndConditionsRow(
                "15. EARLY RENEWAL/UPGRADE - ",
                "Northwind Gym and the signing party agree that an early renewal or upgraded membership agreement will not cancel or alter in any way an existing agreement until the right of rescission period has expired for the new agreement. Any cancellation within the rescission period will cause all terms of the original agreement to remain in full force and effect.",
            )
            TermsAndConditionsRow(
                "16. CEASED OPERATION - ",
                "IN THE EVENT THE HEALTH SPA FACILITY CLOSES AND ANOTHER HEALTH SPA FACILITY OPERATED BY THE SELLER OF THIS CONTRACT, OR ASSIGNS OF THE SELLER, IS NOT AVAILABLE WITHIN FIVE (5) MILES OF THE LOCATION THE CONSUMER INTENDS TO PATRONIZE, SELLER WILL REFUND TO CONSUMER A PRORATA SHARE OF THE CONTRACT COST, BASED UPON THE UNUSED TIME REMAINING ACCORDING TO THE CONTRACT.",
            )
            TermsAndConditionsRow(
                "17. TERMINATION OF CONTRACTS - ",
                "This contract may be terminated only by giving a 1 (one) month advance written notice to Northwind Gym. Monthly dues and any other applicable fees must be current to terminate this contract. If a member’s employment with a company who participates in a Corporate Wellness plan terminates, or if the company terminates its Corporate Wellness plan, this contract is immediately void.",
            )
            // The amounts in this clause are fixed text and are not taken from closingFee, so
            // changing them means editing this string.
            TermsAndConditionsRow(
                "18. CANCELLATION PROCESSING FEE - ",
                "A processing fee of $25 (twenty-five dollars) will be assessed if cancelling a month to month agreement within the first 6 (six) months of membership, unless this membership is purchased as part of an employer subsidized Corporate Wellness Plan, in which case no cancellation fee will be assessed. NORTHWIND FIT memberships will be assessed a $35 (thirty-five dollar) cancellation fee if cancelled within 90 (ninety) days of signing up.",
            )
            TermsAndConditionsRow(
                "19. AMENITIES - ",
                "Amenities and services vary between clubs and membership type. Northwind Gym reserves the right to change or charge for specific amenities.",
            )
            // Only $formattedClosingFee is a template here; "$10" and "$30" stay literal for the
            // same reason as "$25" above. Clause 20 therefore changes with closingFee, while the
            // employer fee and late charge do not.
            TermsAndConditionsRow(
                "20. RATE GUARANTEE FEE - ",
                "In addition to the payment provisions mentioned herein, Buyer agrees to pay a Rate Guarantee Fee of $formattedClosingFee per member (plus applicable sales tax), or If this membership is purchased as part of an employer subsidized Corporate Wellness plan, the buyer’s employer agrees to pay an annual Rate Guarantee Fee of $10 per member (plus applicable sales tax) as an additional term and condition of this membership. Buyer or buyer’s employer agrees to make the annual fee payment by credit card or electronic funds transfer (EFT) two months after joining Northwind Gym, and on that same month and day every year thereafter as long as this agreement is in effect. If any installment is more than 10 (ten) days past due, a late charge of $30 (thirty dollar) may be assessed on each delinquent payment. Additionally, if the Rate Guarantee Fee is unpaid, the monthly membership rate may be increased up to 30%/month/member.",
            )
            TermsAndConditionsRow(
                "21. MINOR - ",
                "All buyer/members that sign the membership agreement, assumption of risk, and rules and regulations shall be assumed to be 18 years of age or older, or in the case of a minor member, that the buyer is the parent or legal guardian of the minor member. By signing any of these categories, buyer/member incorporates responsibility of proof of legal age and/or guardianship.",
            )
            TermsAndConditionsRow(
                "22. ELECTRONIC COMMUNICATION - ",
                "To facilitate notification to buyer/member of new membership benefits, holiday hours, fitness tips, etc., buyer/member agrees that by providing their e-mail address and/or telephone number(s) either on the front of this contract or through other means that Northwind Gym and their partners may contact them via e-mail, text message or phone call. This contact may be in the form of newsletters, offers, or any other method.",
            )
            TermsAndConditionsRow(
                "23. STRIKING CLAUSE - ",
                "If any portion of this contract is found to be in violation of any laws, it shall be stricken from the contract and shall have no effect on the viability of the remaining contract terms including the reverse side of this agreement.",
            )
            TermsAndConditionsRow(
                "24. CHANGES - ",
                "The only person authorized to change or inquire on this contract is the adult buyer/member named as buyer of the contract.",
            )
            TermsAndConditionsRow(
                "25. COMPLETE AGREEMENT – ",
                "buyer/members acknowledge that no oral promises or statements are part of this contract.",
            )

            // The two equal-weight spacers center the text horizontally. The padding is 16dp on
            // the end and 0 on the start, so the visible label sits about 8dp left of true center.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(1f))
                // clickable comes after padding in the chain, so only the text's own area, without
                // the padding around it, responds to taps.
                Text(
                    text = "ACCEPT", modifier =
                    Modifier
                        .padding(0.dp, 20.dp, 16.dp, 16.dp)
                        .clickable {
                            // onAccept runs first so the caller records acceptance before onClose
                            // dismisses the modal. If onAccept throws, onClose is not reached.
                            onAccept()
                            onClose()
                        }, color = vsRed, style = modalTypography.displayMedium,
                )
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Puts the title and body in one Text, so they wrap together as one paragraph instead of as two
 * stacked blocks. The callers' strings supply all spacing between the two parts.
 */
@Composable
fun TermsAndConditionsRow(
    title: String,
    text: String,
) {
    // The 16dp top padding is the only vertical spacing between consecutive rows. The 21sp line
    // height in the style applies to both spans, including the 16sp title.
    Text(
        text =
            buildAnnotatedString {
                // Each span builds a FontFamily from a single Font resource, and Font declares
                // Normal weight by default. The requested 400 matches that weight, so the bold
                // look comes from the font file itself. The body's 300 likewise falls back to the
                // one regular file.
                withStyle(
                    SpanStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                        letterSpacing = 0.sp,
                    ),
                ) {
                    // The title is appended first, so the bold span always comes before the body.
                    append(title)
                }
                withStyle(
                    SpanStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(300),
                        fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                        letterSpacing = 0.sp,
                    ),
                ) {
                    // The body is appended right after the title's span closes, so it continues on
                    // the same line as the title.
                    append(text)
                }
            }, Modifier.padding(0.dp, 16.dp, 0.dp, 0.dp), color = vsSecondaryText, style = TextStyle(lineHeight = 21.sp),
    )
}

/**
 * Lets the modal be previewed in the IDE without a running screen. onClose keeps its empty
 * default, so neither action does anything in the preview.
 */
@Composable
@Preview
fun TermsAndConditionsPopupReview() {
    // Any Double works here; it passes through the same formatting as at runtime and appears in
    // both the fee line and clause 20.
    TermsAndConditionsModal(closingFee = 49.99, onAccept = {})
}
