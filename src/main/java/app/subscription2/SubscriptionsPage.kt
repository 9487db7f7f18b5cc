/*
 * Builds the premium subscription page: a scrolling section of features and benefits above a
 * purchase block, with an overlay at the bottom chosen by renewable. subscriptionsPage takes the
 * price from the product's first offer, draws feature rows through featureItemView and a connected
 * benefit list through verticalChainListItem, and reports subscribe, restore and back through its
 * callbacks. It holds no state of its own beyond the scroll position and the icon animation that
 * Compose remembers. verticalChainListItem draws one rail segment per call, so a continuous rail
 * depends on the caller passing ChainPosition values in on-screen order.
 */
package app.subscription2

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.CheckCircle
import androidx.compose.material.icons.sharp.Notifications
import androidx.compose.material.icons.sharp.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import app.ui.noRippleClickable
import app.ui.surface
import app.ui.checkbox.StyledTextButton
import app.ui.checkbox.styledText
import app.home.cardPadding
import app.home.cornerRadius
import app.home.horizontalPadding
import app.home.verticalPadding
import com.android.billingclient.api.ProductDetails

/**
 * One row of the feature list: an icon in a 24 dp bordered circle, followed by justified text.
 */
@Composable
fun featureItemView(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String
) {
    // Each row pads 4 dp above and below, so consecutive features sit 8 dp apart, and the card's
    // first and last rows gain 4 dp beyond the card padding.
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle is sized to 24 dp before surface paints it, so the fill and its 0.5 dp
        // primary outline cover the whole box.
        Box(
            modifier = Modifier
                .size(24.dp)
                .surface(
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.background,
                    border = BorderStroke(
                        0.5.dp,
                        MaterialTheme.colorScheme.primary
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 20 dp image leaves a 2 dp ring inside the circle. ContentScale.Inside shrinks
            // larger images but never enlarges smaller ones.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Inside
            )
        }

        // fillMaxWidth after the 12 dp start padding gives the text all the width beside the
        // circle, and Justify spreads every line except the last across it. The size, weight and
        // align arguments are parameters of the private styledText at the end of this file, which
        // passes them on as fontSize, fontWeight and textAlign.
        styledText(
            modifier = Modifier
                .padding(start = 12.dp)
                .fillMaxWidth(),
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            size = 14.sp,
            weight = FontWeight.Medium,
            align = TextAlign.Justify
        )
    }
}



/**
 * Shows the premium offer for product and reports the user's choice: Subscribe calls onSelect with
 * the product, the restore pill calls onRefresh, and system back calls onBack. The price comes
 * from the first offer's pricing phases, skipping zero-priced ones. With phases of 0 and 4,990,000
 * micros, the second phase's formattedPrice is used. If product is null, the price is empty and
 * Subscribe does nothing. renewable only selects the content of the bottom overlay.
 */
@Composable
fun subscriptionsPage(
    modifier: Modifier = Modifier,
    topPadding: Dp,
    product: ProductDetails?,
    renewable: Boolean,
    onSelect: (ProductDetails) -> Unit,
    onBack: () -> Unit,
    onRefresh: () -> Unit
){

    // While this page is in composition, system back calls onBackClick instead of the default back
    // handling.
    BackHandler(onBack = onBack)

    // Text of the first pricing phase with a positive amount, or empty
    val formattedPrice = product?.subscriptionOfferDetails
        ?.get(0)?.pricingPhases?.pricingPhaseList
        ?.firstOrNull { it.priceAmountMicros > 0L }
        ?.formattedPrice.orEmpty()

    // The top padding is applied before background, so the strip above topPadding is left
    // unpainted. The empty click handler consumes taps without a ripple, so they do not reach
    // whatever is drawn beneath this page.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(top = topPadding)
            .background(MaterialTheme.colorScheme.background)
            .noRippleClickable(onClick = {}),
        contentAlignment = Alignment.TopStart
    ){
        // The inner column also consumes taps with an empty handler. Its bottom padding keeps the
        // restore button off the screen edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable(onClick = {})
                .padding(bottom = verticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight with fill = false lets this section take at most the space left after the
            // purchase column below, and shrink to its content when that is shorter. The purchase
            // column therefore stays on screen, and only this part scrolls. verticalScroll comes
            // after the horizontal padding, so scrolled content stays inside that padding.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(top = verticalPadding * 2, bottom = verticalPadding)
                    .fillMaxSize()
                    .padding(horizontal = horizontalPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // height(IntrinsicSize.Min) fixes the row at its tallest child's minimum intrinsic
                // height, the larger of a 25 sp line and the 26 dp icon. CenterVertically then
                // centres the shorter children within that height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The heading is two texts placed side by side with no spacing, onBackground
                    // then secondary, so any space between the words has to be part of the
                    // strings.
                    styledText(
                        text = stringResource(id = R.string.premium2),
                        color = MaterialTheme.colorScheme.onBackground,
                        size = 25.sp,
                        weight = FontWeight.Black,
                        align = TextAlign.Center
                    )

                    // Uses the same 25 sp size and black weight as the first part, so the two
                    // texts read as one line in two colours.
                    styledText(
                        modifier = Modifier,
                        text = stringResource(id = R.string.is_premium_2),
                        color = MaterialTheme.colorScheme.secondary,
                        size = 25.sp,
                        weight = FontWeight.Black,
                        align = TextAlign.Center
                    )

                    // The offset only moves where the icon is drawn, 2 dp up. The row's measured
                    // height is unchanged.
                    Image(
                        painter = painterResource(id = R.drawable.ic_premium),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(26.dp)
                            .offset(y = (-2).dp),
                        contentScale = ContentScale.Fit
                    )
                }


                // The 12 dp top padding separates this subheading from the heading row. The first
                // card's own 8 dp vertical padding sets the gap below it.
                styledText(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.premium_unlock_features2),
                    color = MaterialTheme.colorScheme.onBackground,
                    size = 16.sp,
                    weight = FontWeight.Bold,
                    align = TextAlign.Start
                )

                // The surface is applied before the 12 dp padding, so the rounded background
                // extends around the padded feature rows.
                Column(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .fillMaxWidth()
                        .surface(
                            shape = RoundedCornerShape(cornerRadius),
                            color = MaterialTheme.colorScheme.surface
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows appear top to bottom in call order. The card has no fixed height, so
                    // adding a row lengthens it, and the scroll section takes up any overflow.
                    featureItemView(
                        iconRes = R.drawable.ic_check,
                        text = stringResource(id = R.string.no_ads2)
                    )
                    featureItemView(
                        iconRes = R.drawable.ic_theme_color,
                        text = stringResource(id = R.string.cloud_backup_more_2)
                    )
                    featureItemView(
                        iconRes = R.drawable.ic_weather,
                        text = stringResource(id = R.string.not_neccessary_premium2)
                    )
                    featureItemView(
                        iconRes = R.drawable.ic_notification,
                        text = stringResource(id = R.string.unlimited_custom_2)
                    )
                    featureItemView(
                        iconRes = R.drawable.ic_home,
                        text = stringResource(id = R.string.manual_edit_2)
                    )
                }

                // The gap above works out as 8 dp below the first card plus 12 dp here, 20 dp in
                // all. The 8 dp bottom padding stands in for the top padding the second card
                // lacks, so both cards sit 8 dp under their subheadings.
                styledText(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.most_importantly_2),
                    color = MaterialTheme.colorScheme.onBackground,
                    size = 16.sp,
                    weight = FontWeight.Bold,
                    align = TextAlign.Start
                )

                // padding(12.dp) comes after surface, so the chain sits 12 dp inside the card's
                // rounded edge and the rail never touches it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .surface(
                            shape = RoundedCornerShape(cornerRadius),
                            color = MaterialTheme.colorScheme.surface
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Positions must follow on-screen order: First, Middle, Last. That way the
                    // rail segments join into one bar rounded only at its ends. Only the middle
                    // item's icon swings.
                    verticalChainListItem(
                        text = stringResource(id = R.string.instant_activation),
                        details = stringResource(id = R.string.instant_upgrade_detail),
                        imageVector = Icons.Sharp.CheckCircle,
                        position = ChainPosition.First,
                        isAnimated = false
                    )
                    verticalChainListItem(
                        text = stringResource(id = R.string.weekly_reminder),
                        details = stringResource(id = R.string.weekly_reminder_detail),
                        imageVector = Icons.Sharp.Notifications,
                        position = ChainPosition.Middle,
                        isAnimated = true
                    )
                    // As Last, this item rounds the rail's bottom and adds no trailing spacer, so
                    // the card ends 12 dp below its details.
                    verticalChainListItem(
                        text = stringResource(id = R.string.thank_you_for_support),
                        details = stringResource(id = R.string.thank_you_for_support_detail),
                        imageVector = Icons.Sharp.Star,
                        position = ChainPosition.Last,
                        isAnimated = false
                    )
                }
            }

            // In a Column, unweighted children are measured before weighted ones, so this block's
            // full height is reserved first. cardPadding on the price text adds to
            // horizontalPadding, so that text is inset further than the buttons.
            Column(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The whole string is subscription_price. Only the part that equals the filled
                // auto_subscription_details string gets the tertiary colour and black weight.
                Text(
                    modifier = Modifier
                        .padding(horizontal = cardPadding)
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        // buildAnnotatedString is inline, so stringResource can be called here
                        // during composition.
                        val fullText = stringResource(R.string.auto_subscription_details, formattedPrice)
                        // auto_subscription_details is filled with the price first, and the result
                        // is passed whole into subscription_price. With an empty price the
                        // template is still filled, only without an amount.
                        val priceText = stringResource(R.string.subscription_price, fullText)
                        // The highlighted span is found by searching for fullText inside
                        // priceText. This requires subscription_price to insert its argument
                        // unchanged. For example, if priceText is "Price: ABC" and fullText is
                        // "ABC", then start is 7 and end is 10.
                        val start = priceText.indexOf(fullText)
                        // AnnotatedString ranges exclude end, so the span covers exactly
                        // fullText.length characters, from start through end minus one.
                        val end = start + fullText.length

                        // The text is appended before the style is added. addStyle indexes refer
                        // to the builder's text, and start and end were computed on the same
                        // priceText.
                        append(priceText)
                        // The span changes only colour and weight; size and alignment come from
                        // the Text parameters below.
                        addStyle(
                            style = SpanStyle(
                                color = MaterialTheme.colorScheme.tertiary,
                                fontWeight = FontWeight.Black,
                            ),
                            start = start,
                            end = end
                        )
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                // onSelect receives the non-null product. With product null the button still shows
                // and takes taps, but a tap calls nothing.
                StyledTextButton(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.subscribe),
                    onClick = {
                        product?.let { onSelect(it) }
                    })

                // The border is drawn before the inner padding, so the pill outline surrounds the
                // text plus 16 dp horizontally and 4 dp vertically.
                styledText(
                    modifier = Modifier
                        .padding(top = verticalPadding)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.secondary,
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .noRippleClickable(onClick = onRefresh),
                    text = stringResource(R.string.restore_subscription),
                    color = MaterialTheme.colorScheme.secondary,
                    size = 12.sp,
                    weight = FontWeight.Medium,
                    align = TextAlign.Center
                )
            }
        }

        // This is declared after the column, so it draws on top of it, pinned to the bottom.
        // Content reads flag rather than renewable, so the outgoing content keeps its old
        // value while it fades out.
        AnimatedContent(
            targetState = renewable,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .align(Alignment.BottomCenter),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "notification-anim"
        ) { flag ->
            SubscriptionsPageLambda(flag)
        }
    }
}

/**
 * Draws one segment of a vertical rail next to a title and details. Stacked items with matching
 * ChainPosition values form a single continuous bar.
 */
@Composable
fun verticalChainListItem(
    modifier: Modifier = Modifier,
    text: String,
    details: String,
    imageVector: ImageVector,
    position: ChainPosition,
    isAnimated: Boolean = false
) {

    // With isAnimated false the range is 0 to -0, so the transition still runs but the icon never
    // rotates. With it true the icon swings from 10° to -10° in 1000 ms and back, one full cycle
    // every 2 s.
    val rotationAngle = if (isAnimated) 10f else 0f
    // Each chain item creates its own infinite transition, so the animated icon's swing does not
    // depend on its neighbours, and the two static items keep a transition fixed at 0°.
    val rotation by rememberInfiniteTransition().animateFloat(
        initialValue = rotationAngle,
        targetValue = -rotationAngle,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse
        )
    )

    // IntrinsicSize.Min makes the row as tall as the text column, so the rail's fillMaxHeight
    // covers the whole item, including the trailing spacer.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ){
        // The rail is 24 dp wide and fills the row's intrinsic height. The background is painted
        // before both paddings, so content sits 2 dp from the sides and bottom and 6 dp from the
        // top inside the painted bar. The icon's own top padding then puts it 10 dp down on First
        // and 8 dp on the others.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(24.dp)
                .background(
                    MaterialTheme.colorScheme.primary,
                    shape = when (position) {
                        // A radius of 11 dp on a 24 dp wide bar gives nearly semicircular ends.
                        // Middle has square corners so it joins its neighbours without gaps.
                        ChainPosition.Single -> RoundedCornerShape(11.dp)
                        // First rounds only the top, leaving a flat bottom to meet the next rail
                        // segment.
                        ChainPosition.First -> RoundedCornerShape(topStart = 11.dp, topEnd = 11.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
                        ChainPosition.Middle -> RoundedCornerShape(0.dp)
                        // Last rounds only the bottom, closing the bar; its flat top meets the
                        // segment above.
                        ChainPosition.Last -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 11.dp, bottomEnd = 11.dp)
                    }
                )
                .padding(2.dp)
                .padding(
                    top = 4.dp,
                    bottom = 0.dp,
                ),
            contentAlignment = Alignment.TopCenter
        ){
            // The pivot is the top centre, since 0 / 2f is 0f, so the icon swings from its top.
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = if (position == ChainPosition.First) 4.dp else 2.dp,
                    )
                    .graphicsLayer(
                        rotationZ = rotation,
                        transformOrigin = TransformOrigin(0.5f, 0 / 2f)
                    ),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
        // The 12 dp start padding is the gap between rail and text. This column's height sets the
        // row's intrinsic height and therefore the rail's length.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // On the First item the title moves down 4 dp so it starts below the rail's rounded
            // top, much as the First icon gets 4 dp of top padding instead of 2.
            Text(
                modifier = Modifier
                    .padding(
                        top = if (position == ChainPosition.First) 4.dp else 0.dp,
                    ),
                text = text,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Details follow the title directly with no gap, in onSurface instead of the title's
            // onBackground.
            Text(
                text = details,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )

            // The last item has no spacer, so the rail's rounded bottom ends right after its
            // details text. The earlier spacers keep a gap between items while the rail stays
            // continuous.
            if (position != ChainPosition.Last){
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                )
            }
        }
    }
}

/**
 * Text in the page's own terms (size, weight, align), drawn by the shared styledText.
 */
@Composable
private fun styledText(
    modifier: Modifier = Modifier,
    text: String,
    color: androidx.compose.ui.graphics.Color,
    size: androidx.compose.ui.unit.TextUnit,
    weight: FontWeight,
    align: TextAlign,
) = app.ui.checkbox.styledText(
    text = text, modifier = modifier, color = color, fontSize = size, fontWeight = weight, textAlign = align,
)
