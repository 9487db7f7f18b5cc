/*
 * Small Compose wrappers that draw an image from a URL string through Coil's AsyncImage.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** The image at [imageUrl], loaded by Coil and drawn with [contentScale]. */
@Composable
fun RemoteImage(imageUrl: String, contentScale: ContentScale, modifier: Modifier = Modifier) {
    // The URL string is Coil's model. A null contentDescription marks the image as decorative to
    // accessibility services.
    AsyncImage(model = imageUrl, contentDescription = null, modifier = modifier, contentScale = contentScale)
}

/** A fact's cover: the image at [url], as [RemoteImage] draws it. */
@Composable
fun CoverImage(url: String, modifier: Modifier, contentScale: ContentScale) {
    RemoteImage(imageUrl = url, contentScale = contentScale, modifier = modifier)
}
