/*
 * Shows an InfoModel in a full-width modal bottom sheet: a cropped header image with the title
 * laid over it, a scrollable description card, and a close button pinned below. One scroll state
 * drives two effects on the header: a parallax shift of the whole Box, and a fade of the image
 * through scrollPercentage. A one-shot launch effect flips animateToLarge, which starts a 750 ms
 * zoom on the image and a fade-in on the title. Dismissing the sheet and pressing the close button
 * both call the same onDismiss.
 */
package ui.info

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BetterModalBottomSheet
import app.home.horizontalPadding
import app.home.verticalPadding
import app.image.CoverImage
import app.ui.checkbox.StyledTextButton
import app.ui.checkbox.styledText
import app.ui.surface
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.info.InfoModel

@Composable
fun CaffeineInfoBottomSheet(infoModel: InfoModel, onDismiss: () -> Unit) {
    // Square corners, no drag handle and IME insets let the header image run edge to edge, and the
    // sheet moves up when a keyboard opens.
    BetterModalBottomSheet(
        onDismiss = onDismiss,
        shape = RoundedCornerShape(0.dp),
        dragHandle = null,
        windowInsets = WindowInsets.ime,
        content = {
            val configuration = LocalConfiguration.current
            val screenWidthDp = configuration.screenWidthDp
            val scrollState = rememberScrollState()
            var scrollPercentage by remember { mutableFloatStateOf(0f) }

            LaunchedEffect(scrollState.value) {
                // Turns the scroll offset into a fraction of the scrollable range; for example,
                // value 150 of maxValue 600 gives 0.25, which the image layer below turns into
                // alpha 0.75.
                scrollPercentage = scrollState.value.toFloat() / scrollState.maxValue.toFloat()
            }

            val animateToLarge = remember { mutableStateOf(false) }
            val scaleAnimation by animateFloatAsState(
                targetValue = if (animateToLarge.value) 1.1f else 1.0f,
                animationSpec = tween(durationMillis = 750, easing = EaseOut),
                label = "scaleAnimation"
            )
            val textAnimation by animateFloatAsState(
                targetValue = if (animateToLarge.value) .75f else 0f,
                animationSpec = tween(durationMillis = 750, easing = EaseOut),
                label = "textAnimation"
            )

            LaunchedEffect(Unit) {
                // Runs once, on first composition, so the zoom (1.0 to 1.1) and the title fade (0
                // to 0.75) play a single time each time the sheet opens.
                animateToLarge.value = true
            }

            val imageHeight = screenWidthDp * 0.66f
            val imageModifier = Modifier
                .fillMaxWidth()
                .height(imageHeight.dp)
                .drawWithContent {
                    // Content must be drawn first, so the gradient that follows darkens the image's
                    // bottom quarter over it.
                    drawContent()
                    // The stops keep the top three quarters clear, then ramp to 50% black; on a
                    // 264 dp image the darkening starts at 198 dp, which gives the white title
                    // below enough contrast.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                .5f to Color.Transparent,
                                .75f to Color.Black.copy(alpha = .0f),
                                1f to Color.Black.copy(alpha = .5f), // Gradient at the bottom
                            ),
                            startY = 0f,
                            tileMode = TileMode.Clamp
                        ),
                        blendMode = BlendMode.SrcOver
                    )
                }
                .graphicsLayer {
                    // Fades the image out as the user scrolls; it is fully opaque at the top and
                    // reaches alpha 0 at the end of the scroll range.
                    alpha = 1f - scrollPercentage
                    // Scaling happens in the layer, around its centre, so the 10% zoom enlarges
                    // the picture without changing layout; the Box's bounds stay the same.
                    scaleX = scaleAnimation
                    scaleY = scaleAnimation
                }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(bottom = verticalPadding),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight with fill = false lets this scrolling area shrink to its content, but
                // never push the close button out of view; it scrolls with the same state that the
                // fade and parallax read.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, fill = false)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Color(0xFF373A40)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .composed {
                                // Parallax: the header moves at half the scroll speed
                                graphicsLayer { translationY = scrollState.value * 0.5f }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The modifier built above carries the gradient, the scroll fade and the
                        // zoom; the title below gets none of them, so it keeps its own alpha.
                        CoverImage(infoModel.image, imageModifier, ContentScale.Crop)
                        // The extra 20 dp in the bottom padding matches the description card's -20
                        // dp offset, which keeps the title clear of the card's rounded top where
                        // it overlaps the image.
                        Text(
                            text = infoModel.title,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Black,
                            color = Color.White,
                            modifier = Modifier
                                .padding(
                                    start = horizontalPadding * 2,
                                    end = horizontalPadding * 2,
                                    top = 0.dp,
                                    bottom = 20.dp + verticalPadding
                                )
                                .fillMaxWidth()
                                .align(Alignment.BottomStart)
                                .graphicsLayer {
                                    // The title's opacity rises only to 0.75, so the overlaid text
                                    // stays slightly translucent over the image.
                                    alpha = textAnimation
                                }
                        )
                    }
                    // The negative offset pulls this card up by 20 dp over the header's bottom
                    // edge, so its rounded top corners sit on the image.
                    Column(
                        modifier = Modifier
                            .offset(y = (-20).dp)
                            .surface(
                                shape = RoundedCornerShape(
                                    topStart = 20.dp,
                                    topEnd = 20.dp,
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                ),
                                color = MaterialTheme.colorScheme.surface,
                                elevation = 0.dp,
                            )
                            .padding(horizontal = horizontalPadding * 2, vertical = verticalPadding * 2),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        styledText(
                            modifier = Modifier.fillMaxWidth(),
                            text = infoModel.description,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                // Sits outside the scrolling column, so the button stays visible however long the
                // description is.
                StyledTextButton(
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding * 2)
                        .fillMaxWidth(),
                    text = stringResource(R.string.close),
                    onClick = onDismiss
                )
            }
        }
    )
}
