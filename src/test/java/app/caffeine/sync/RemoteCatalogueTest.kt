package app.caffeine.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.squareup.moshi.Types
import com.talvarex.dev.caffeinme.domain.drink.Drink
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteCatalogueTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun clear() {
        System.clearProperty("storage.dir")
    }

    @Test
    fun catalogueIsFetchedFromTheStorageFolder() = runBlocking<Unit> {
        val catalogue = context.assets.open("drinks.json").readBytes()
        folder.newFolder("json").resolve("drinks.json").writeBytes(catalogue)
        System.setProperty("storage.dir", folder.root.path)
        val type = Types.newParameterizedType(List::class.java, Drink::class.java)

        // The reference and call RemoteDrinksFetcher makes
        val json = Firebase.storage.reference.child("json")
        val drinks = DefaultJsonFactory().adapter<List<Drink>>(type).fromJson(String(json.child("drinks.json").getBytes(Long.MAX_VALUE).await()))

        assertEquals(DefaultJsonFactory().adapter<List<Drink>>(type).fromJson(String(catalogue)), drinks)
        assertTrue(drinks!!.isNotEmpty())
        // A file the folder lacks fails, as a missing object does
        assertTrue(runCatching { json.child("caffeine_info.json").getBytes(Long.MAX_VALUE).await() }.exceptionOrNull() is FileNotFoundException)
    }
}
