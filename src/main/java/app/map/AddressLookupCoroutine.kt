/*
 * Looks up a street address for one coordinate pair by calling the Kakao coordinate-to-address
 * endpoint and reading only the first result. Every failure path yields null rather than throwing,
 * so callers only need to handle a missing address.
 */
package app.map

import com.example.melrinex.network.ServerConfig
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class AddressLookupCoroutine(private val longitude: Double, private val latitude: Double) {

    fun lookupAddress(): String? {
        val apiKey = "YOUR_KAKAO_REST_API_KEY"
        // A blank key returns null before any network request is made.
        if (apiKey.isBlank()) return null
        // Any exception from building the URL, connecting, timing out or parsing JSON is caught
        // here and turned into null by getOrNull.
        return runCatching {
            val encodedX = URLEncoder.encode(longitude.toString(), "UTF-8")
            val encodedY = URLEncoder.encode(latitude.toString(), "UTF-8")
            // x carries the longitude and y the latitude, matching the constructor's parameter
            // order.
            val urlString = ServerConfig.url("https://dapi.kakao.com/v2/local/geo/coord2address.json?x=$encodedX&y=$encodedY")
            val connection = (URL(urlString).openConnection() as HttpURLConnection).apply {
                setRequestProperty("Authorization", "KakaoAK $apiKey")
                connectTimeout = 5000
                readTimeout = 5000
            }
            try {
                // Because runCatching is inline, this return leaves lookupAddress directly, and
                // the finally block still disconnects.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
                val text = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192).use { it.readText() }
                val documents = JSONObject(text).optJSONArray("documents") ?: return null
                if (documents.length() == 0) return null
                val first = documents.getJSONObject(0)
                val roadAddress = first.optJSONObject("road_address")
                val address = first.optJSONObject("address")
                // Prefer the road address, fall back to the lot-number address
                roadAddress?.optString("address_name").takeUnless { it.isNullOrBlank() }
                    ?: address?.optString("address_name").takeUnless { it.isNullOrBlank() }
            } finally {
                connection.disconnect()
            }
        }.getOrNull()
    }
}
