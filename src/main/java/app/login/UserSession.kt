/*
 * Keeps the signed-in user's state in an observable object for data binding. It talks to the
 * server's /vcode, /login and /logout endpoints, and stores part of that state encrypted in a file
 * named session in the app's files directory. Construction prepares DesCipher first and then
 * loadSession reads the saved records back. A successful requestLogin fills the fields and may
 * call saveSession, while clear turns automatic login off and rewrites the file. Each request
 * builds its own OkHttp client, and its callbacks, including the caller's failed and succeed
 * lambdas, run on OkHttp's background threads.
 */
package app.login

import android.util.Log
import app.core.baseUrl
import app.core.connectTimeout
import app.core.cookieJar
import app.core.readTimeout
import app.core.writeTimeout
import app.util.Encrypt
import app.util.Logger
import com.obsalor.anzj.app.NurseApp
import java.io.IOException
import java.io.RandomAccessFile
import java.security.InvalidKeyException
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class UserSession(val app: NurseApp) : androidx.databinding.BaseObservable()
{
    /**
     * Written to and read from the session file; loadSession forces it to false whenever reading
     * fails, and a successful login sets it to true.
     */
    var autoLogin : Boolean = false  // save

    /**
     * Kept only in memory, so it starts false on every construction; a successful login sets it,
     * reset clears it, and logout checks it.
     */
    var loggedIn : Boolean = false

    var token : String = ""

    /**
     * Persisted as decimal text; requestLogin overwrites it with the submitted code and saves the
     * file only while the stored value is below 999999.
     */
    var vcode : Long = 82932

    // setters notify bound views of the change
    var phone : String = ""
        set(value) {
            field = value
            // The id passed must match the binding property the views observe; the three setters
            // each use a different id.
            notifyPropertyChanged(64)
        }

    var gender : Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(29)
        }

    var nick  : String = ""
        set(value) {
            field = value
            notifyPropertyChanged(52)
        }

    init
    {
        // Must run before loadSession, because DesCipher's key and cipher are lateinit and
        // decrypting without them would fail.
        DesCipher.init()

        loadSession()
    }

    /**
     * Always false; no guest state is kept.
     */
    fun isGuest() = false

    override fun toString(): String {
        return "nick = " + nick + " "
    }

    /**
     * Reads four records in the same order saveSession writes them: autoLogin, phone, vcode,
     * token. Each record is a 4-byte big-endian length followed by that many ciphertext bytes,
     * which are decrypted and read as UTF-8 text.
     */
    private fun loadSession()
    {
        val cnt = app.applicationContext
        val dir = cnt.filesDir.absolutePath
        val fn = dir + "/session"

        try
        {
            // Mode rw creates an empty file when none exists, so on a first run readInt hits end
            // of file and throws EOFException into the catch.
            val file = RandomAccessFile(fn, "rw")

            var sz = 0
            var bs : ByteArray

            sz = file.readInt()
            bs = ByteArray(sz)
            file.read(bs)
            // decrypt returns null for an empty record or a failed decryption, and the thrown
            // Exception abandons the rest of the load.
            bs = DesCipher.decrypt( bs ) ?: throw Exception()
            autoLogin = String(bs, Charsets.UTF_8).toBoolean()

            sz = file.readInt()
            bs = ByteArray(sz)
            file.read(bs)
            bs = DesCipher.decrypt( bs ) ?: throw Exception()
            // Goes through the setter, so bound views are notified during construction.
            phone = String(bs, Charsets.UTF_8)

            sz = file.readInt()
            bs = ByteArray(sz)
            file.read(bs)
            bs = DesCipher.decrypt( bs ) ?: throw Exception()
            // A record that is not a decimal number throws NumberFormatException here, leaving
            // vcode at its default and token unread.
            vcode = String(bs, Charsets.UTF_8).toLong()

            sz = file.readInt()
            bs = ByteArray(sz)
            file.read(bs)
            bs = DesCipher.decrypt( bs ) ?: throw Exception()
            token = String(bs, Charsets.UTF_8)

            file.close()
        }
        catch (e: Exception)
        {
            // Fields assigned before the failure keep their loaded values; only autoLogin is
            // forced off.
            autoLogin = false
        }
    }

    /**
     * Writes on a new thread, so it returns before the file changes, and the fields are read when
     * that thread runs, not when the call is made.
     */
    fun saveSession()
    {
        thread {
            val cnt = app.applicationContext
            val dir = cnt.filesDir.absolutePath
            val fn = dir + "/session"

            try {
                // Writing starts at offset 0 over any existing contents; the record order here
                // must stay the same as in loadSession.
                val file = RandomAccessFile(fn, "rw")

                var sz: Int
                var bs: ByteArray

                bs =
                    DesCipher.encrypt(autoLogin.toString().toByteArray(Charsets.UTF_8))
                        ?: throw Exception()
                sz = bs.size
                file.writeInt(sz)
                file.write(bs)

                // An empty phone makes encrypt return null; the throw then ends the save after the
                // autoLogin record, and the catch discards the error.
                bs = DesCipher.encrypt(phone.toByteArray(Charsets.UTF_8)) ?: throw Exception()
                sz = bs.size
                file.writeInt(sz)
                file.write(bs)

                bs = DesCipher.encrypt(vcode.toString().toByteArray(Charsets.UTF_8)) ?: throw Exception()
                sz = bs.size
                file.writeInt(sz)
                file.write(bs)

                bs = DesCipher.encrypt(token.toByteArray(Charsets.UTF_8)) ?: throw Exception()
                sz = bs.size
                file.writeInt(sz)
                file.write(bs)

                file.close()
            } catch (e: Exception) {
            }
        }
    }

    // before a new login
    fun reset()
    {
        // Leaves token, phone and the saved file unchanged.
        loggedIn = false
    }

    // on logout: the saved session no longer logs in by itself
    fun clear()
    {
        // Phone, vcode and token stay as they are; only the autoLogin record changes, so the next
        // loadSession starts with autoLogin false.
        autoLogin = false
        saveSession()
    }

    fun login(phone: String, vcode: String, time: Long, failed: (String) -> Unit, succeed: () -> Unit)
    {
        // Delegates unchanged to requestLogin.
        requestLogin(phone, vcode, time, failed, succeed)
    }

    /**
     * Posts the phone, the device IMEI, the code and its time as JSON to /login. failed receives
     * an empty string for transport or parsing errors and the server's msg when result is not 0.
     * succeed runs only after the fields are set and the per-user settings are loaded.
     */
    fun requestLogin(phone: String, vcode: String, time: Long, failed: (String) -> Unit, succeed: () -> Unit)
    {
        val url = baseUrl + "/login"

        val json = JSONObject()
        json.put("phone", phone)
        json.put("IMEI", app.connection.getImei())
        json.put("vcode", vcode)
        json.put("vcode_time", time)

        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val httpClient = OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        val request = Request.Builder()
            .url( url )
            .post( body )
            .build()

        httpClient.newCall( request ).enqueue(object : Callback
        {
            override fun onFailure(call: Call, e: IOException)
            {
                Log.e("Login", "__login_vcode error = " + e.message)
                failed("")
            }

            override fun onResponse(call: Call, response: Response)
            {
                val res = response.body?.string()

                Log.e("Login", "__login_vcode phone = " + phone + " : login response received")

                try
                {
                    // A body that is not JSON, or lacks result, token, nick or gender, throws into
                    // the catch below and calls failed with an empty string.
                    val js = JSONObject(res)
                    val ret = js.get("result")

                    if(ret != 0)
                    {
                        val msg = js.get("msg") as String
                        failed(msg)
                        return
                    }

                    val _token  = js.getString("token")
                    val _nick   = js.getString("nick")
                    val _gender = js.getBoolean("gender")

                    // These assignments happen before vcode is parsed, so a non-numeric code
                    // throws after the session already counts as logged in, and failed is still
                    // called.
                    loggedIn   = true
                    autoLogin   = true
                    this@UserSession.phone = phone
                    token    = _token
                    nick   = _nick
                    gender   = _gender

                    // Example: the default 82932 is below 999999, so a code of 123456 replaces it
                    // and the file is rewritten; once the stored value is 999999 or more, neither
                    // step happens.
                    if(this@UserSession.vcode < 999999)
                    {
                        this@UserSession.vcode = vcode.toLong()
                        // update files
                        app.session.saveSession()
                    }

                    // Settings are chosen per user by the hash of the phone number and loaded
                    // before succeed is called.
                    app.settings.setConfigName(Encrypt.md5(phone))
                    app.settings.loadConfig()

                    succeed()
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                    Logger.companion.logError("Login", "__login_vcode exception = " + e.message)
                    failed("")
                }
            }
        })
    }

    /**
     * Posts type, phone and the given IMEI to /vcode. On result 0 it passes the returned code and
     * time to succeed; otherwise failed receives the server's msg, or an empty string on network
     * and parsing errors.
     */
    fun requestVcode(type: Int, phone: String, imei: String, failed: (String) -> Unit, succeed : (String, Long) -> Unit)
    {
        val url = baseUrl + "/vcode"

        val json = JSONObject()
        json.put("type", type)
        json.put("phone", phone)
        json.put("IMEI", imei)

        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val httpClient = OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        val request = Request.Builder()
            .url( url )
            .post( body )
            .build()

        httpClient.newCall( request ).enqueue(object : Callback
        {
            override fun onFailure(call: Call, e: IOException)
            {
                Log.e("Login", "vcode error = " + e.message)
                failed("")
            }

            override fun onResponse(call: Call, response: Response)
            {
                val res = response.body?.string()

                Log.e("Login", "vcode response received")

                try
                {
                    val js = JSONObject(res)
                    val ret = js.get("result")

                    if(ret == 0)
                    {
                        // A missing code, or a time that is not a number, throws and reaches the
                        // catch.
                        val vc = js.getString("code")
                        val tm = js.getLong("time")
                        succeed(vc, tm)
                    }
                    else
                    {
                        val msg = js.get("msg") as String
                        failed(msg)
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                    Logger.companion.logError("Login", "vcode exception = " + e.message)
                    failed("")
                }
            }
        })
    }

    fun logout()
    {
        // Nothing is sent unless a login succeeded in this instance; loggedIn, token and the file
        // are never changed here.
        if( !loggedIn )
        {
            return
        }

        // call logout
        val url = baseUrl + "/logout?token=" + token + "&IMEI=" + app.connection.getImei()

        val httpClient = OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url( url )
            .get()
            .build()

        // The token and IMEI travel in the query string of a GET; the response is only logged.
        httpClient.newCall( request ).enqueue(object : Callback
        {
            override fun onFailure(call: Call, e: IOException)
            {
                Logger.companion.logError("Login", "logout error = " + e.message)
            }

            override fun onResponse(call: Call, response: Response)
            {
                val res = response.body?.string()

                Logger.companion.logError("Login", "logout response = " + res)

            }
        })
    }

    // DES encrypt
    object DesCipher
    {
        // Shared by every UserSession because DesCipher is an object; init replaces both the key
        // and the cipher each time a UserSession is built.
        lateinit var key : SecretKey

        lateinit var cipher : Cipher

        // Must be called before encrypt or decrypt; reading the lateinit key or cipher earlier
        // throws UninitializedPropertyAccessException.
        fun init()
        {
            key = createKey()
            cipher = Cipher.getInstance("DES")
        }

        // Derives a DES key from a fixed 8-byte string, so every run produces the same key and
        // files written earlier stay readable.
        fun createKey() : SecretKey
        {
            val pwd = "12345678".toByteArray( Charsets.UTF_8 )
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val keySpec = DESKeySpec( pwd )

            val key : SecretKey = keyFactory.generateSecret(keySpec)

            return key
        }

        fun encrypt(data : ByteArray?) : ByteArray?
        {
            return doCipher(Cipher.ENCRYPT_MODE, data)
        }

        // One Cipher serves both directions, so it is re-initialised with the mode on every call.
        // Returns null for null or empty input and for block-size, padding or key errors; other
        // exceptions propagate to the caller.
        fun doCipher(mode : Int, data : ByteArray?) : ByteArray?
        {
            var ret : ByteArray? = null

            if(data == null || data.isEmpty())
                return ret

            try
            {
                cipher.init(mode, key)
                ret = cipher.doFinal(data)
            }
            catch (e : IllegalBlockSizeException)
            {
                e.printStackTrace()
            }
            catch (e : BadPaddingException)
            {
                e.printStackTrace()
            }
            catch (e : InvalidKeyException)
            {
                e.printStackTrace()
            }

            return ret
        }

        fun decrypt(data : ByteArray?) : ByteArray?
        {
            return doCipher(Cipher.DECRYPT_MODE, data)
        }
    }
}
