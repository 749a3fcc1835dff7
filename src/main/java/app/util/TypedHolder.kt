package app.util

import activityresult.ActivityResultData
import activityresult.ResultCallback
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import base.CallMetadata
import base.ErrorCode
import channel.BinaryHandler
import channel.MessageCodec
import channel.MethodResult
import checks.Preconditions
import clock.TimeProvider
import com.dexterous.flutterlocalnotifications.PermissionRequestListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import concurrent.PendingFuture
import config.SettingsData
import config.SettingsTransform
import connection.WriterSource
import dart.Reply
import datastate.Data
import datastate.FinalState
import datastate.ReadFailure
import datastate.State
import datastate.Uninitialized
import defaults.FallbackTransform
import emojicore.EmojiRegistry
import emojihelper.EditTextHelperImpl
import emojiwidget.EmojiKeyListener
import emojiwidget.EmojiWatcher
import encoding.Base64Codec
import errors.UnmatchedBranchException
import flowinternal.NullMarker
import fragment.DialogFragment
import fragment.FragmentManager
import fragment.FragmentMenuProvider
import framing.FrameHandler
import futurecore.BaseFuture
import futurecore.Failure
import handles.StreamHandle
import headers.HeaderBuilder
import imaging.HeaderListener
import imaging.ImageInfo
import io.flutter.embedding.engine.renderer.FlutterRenderer
import jsonerrors.JsonIOException
import jsoninternal.ObjectConstructor
import menu.MenuCallback
import menu.MenuModel
import remote.RemoteClient
import remote.RemoteService
import rendering.RenderTarget
import rendering.RendererSurface
import store.ItemStore
import store.Settings
import stream.CrcInputStream
import stream.StreamDefaults
import support.Tracing
import support.VersionedTransform
import transport.ClientStream
import transport.StreamState
import v4.MutableValue
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

/** Multi-purpose holder: [kind] selects the role and [value] holds the object that role works on. */
class TypedHolder : ObjectConstructor, Observer<Any?>, ResultCallback, OnCompleteListener<Any?>,
    PermissionRequestListener, RemoteCall<RemoteClient, Void>, RendererSurface, BinaryHandler, MenuCallback,
    FrameHandler {

    /**
     * Fixed at construction, it decides which methods may be called, because each method casts
     * [value] to the one type it expects. Calling a method meant for another kind fails with a
     * ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Set by the constructors and read by every role method; a few kinds hold a further holder or
     * a wrapper instead of the object itself.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 3, 5 and 6 gets an empty HashSet here, even kinds whose methods
        // expect some other type in [value].
        when (kind) {
            // Starting from Uninitialized means the first setState call is always accepted,
            // whatever version it carries.
            3 -> value = MutableValue(Uninitialized.INSTANCE)
            5 -> value = StreamDefaults.INSTANCE
            6 -> value = AtomicLong()
            else -> value = HashSet<Any?>()
        }
    }

    /** Leaves [value] unset. */
    constructor(kind: Int, noValue: Boolean) {
        // The flag is never read, so [value] stays null until something assigns it.
        this.kind = kind
    }

    /** kind=26 wraps a kind=11 holder; other kinds hold the edit text helper. */
    constructor(editText: EditText, kind: Int) {
        this.kind = kind
        when (kind) {
            // The inner holder is built with kind 11, so it takes the else branch and holds an
            // EditTextHelperImpl. setEnabled reads value.value and relies on exactly this nesting.
            26 -> value = TypedHolder(editText, 11)
            else -> {
                // The null check runs before the helper is built, so a null EditText fails with
                // this message rather than inside the helper.
                Preconditions.checkNotNull(editText, "editText cannot be null")
                value = EditTextHelperImpl(editText)
            }
        }
    }

    /** kind=9 holds alternating names and values. */
    constructor(builder: HeaderBuilder) {
        kind = 9
        val entries = builder.entries
        // Copies the entries into a String array of the same size; toString reads it back in
        // pairs. For example, entries [a, 1, b, 2] print as "a: 1" and "b: 2", one per line.
        value = entries.toArray(arrayOfNulls<String>(entries.size))
    }

    /**
     * Generic form used by every role whose object is built elsewhere; no check ties the object's
     * type to [kind].
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * The target keeps this renderer until detachRenderer sets it back to null.
     */
    override fun attachRenderer(renderer: FlutterRenderer) {
        (value as RenderTarget).renderer = renderer
    }

    fun setEnabled(enabled: Boolean) {
        // Expects a kind=26 holder: the outer value is the nested holder and its value is the
        // helper whose text watcher is changed.
        val watcher = ((value as TypedHolder).value as EditTextHelperImpl).textWatcher
        // Nothing happens when the flag already has the requested value, so repeated calls are
        // harmless.
        if (watcher.enabled != enabled) {
            // A pending init callback is taken out of the registry's callback list before the flag
            // changes.
            if (watcher.initCallback != null) {
                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                Preconditions.checkNotNull(callback, "initCallback cannot be null")
                val lock = registry.initLock
                // The write lock guards the registry's callback list, and the finally block
                // releases it even if remove throws.
                lock.writeLock().lock()
                try {
                    registry.initCallbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            // Only turning the watcher on runs processOnEnable with the registry's current load
            // state; turning it off does no extra work.
            if (enabled) {
                EmojiWatcher.processOnEnable(watcher.editText, EmojiRegistry.get().getLoadState())
            }
        }
    }

    fun setException(exception: Exception) {
        val future = value as PendingFuture
        val failure = Failure(exception)
        // The compare-and-set succeeds only while the future still holds null. If a value or
        // failure is already set, this exception is dropped and complete is not called again.
        if (BaseFuture.atomicHelper.casValue(future, null, failure)) {
            BaseFuture.complete(future)
        }
    }

    /** Replaces the held state unless it is final or a newer version is already held. */
    fun setState(newState: State) {
        // Read-decide-update loop that retries until updateState accepts the exchange, so
        // concurrent callers never overwrite each other unseen.
        var flow: MutableValue
        var current: Any?
        var next: Any?
        do {
            flow = value as MutableValue
            current = flow.value
            next = current as State?
            if (next !is ReadFailure && next != Uninitialized.INSTANCE) {
                if (next !is Data) {
                    if (next !is FinalState) {
                        throw UnmatchedBranchException()
                    }
                } else if (newState.version > next.version) {
                    next = newState
                }
            } else {
                next = newState
            }
            // Both the expected and the new value pass through NullMarker.NULL, so updateState
            // never receives a raw null.
            if (current == null) {
                current = NullMarker.NULL
            }
            if (next == null) {
                next = NullMarker.NULL
            }
        } while (!flow.updateState(current, next))
    }

    fun writeRequest(metadata: CallMetadata, headers: ByteArray?) {
        Tracing.startTask()
        val stream = value as ClientStream
        // With header bytes the request is switched to GET and the bytes travel as a standard
        // Base64 query string, for example "/svc/Method?<base64>". Without them the path is only
        // "/" plus the method's full name.
        val path =
            if (headers != null) {
                stream.useGet = true
                "/${stream.method.fullName}?${Base64Codec.STANDARD.encode(headers)}"
            } else {
                "/${stream.method.fullName}"
            }

        val state = stream.state

        // The stream is marked ready only while the state's lock is held.
        synchronized(state.lock) {
            StreamState.streamReady(state, metadata, path)
        }
    }

    /**
     * Each frame callback fetches writer() again on every call and passes its arguments through
     * unchanged.
     */
    override fun onStreamError(streamId: Int, errorCode: ErrorCode) {
        (value as WriterSource).writer().onStreamError(streamId, errorCode)
    }

    /**
     * Obtains a parcel from the service, writes the held telemetry data into it and hands it to
     * the service with code 1. The task completes with a null result only after these steps; if
     * one throws, setResult is never reached.
     */
    override fun accept(client: RemoteClient, taskCompletionSource: TaskCompletionSource<Void>) {
        val service = client.service as RemoteService
        val parcel = service.zaa()
        zac.zad(parcel, value as TelemetryData)
        service.zad(1, parcel)
        taskCompletionSource.setResult(null)
    }

    override fun onSettings(settings: Settings) {
        (value as WriterSource).writer().onSettings(settings)
    }

    override fun onStreamClosed(streamId: Int, errorCode: ErrorCode) {
        (value as WriterSource).writer().onStreamClosed(streamId, errorCode)
    }

    override fun onSettingsAck(settings: Settings) {
        (value as WriterSource).writer().onSettingsAck(settings)
    }

    override fun handleFor(streamId: Int): StreamHandle? {
        return (value as WriterSource).writer().handleFor(streamId)
    }

    override fun onResult(activityResult: Any?) {
        val result = activityResult as ActivityResultData?
        val fragmentManagerImpl = value as FragmentManager
        // pollLast takes the most recently launched request, so results are matched last-in,
        // first-out.
        val request = fragmentManagerImpl.launchedFragments.pollLast()
        if (request == null) {
            Log.w(
                "FragmentManager",
                "No Activities were started for result for $this"
            )
        } else {
            val store = fragmentManagerImpl.fragmentStore
            val who = request.who
            val fragment = store.findByWho(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            } else {
                // Once a fragment is found, the result must be non-null because it is dereferenced
                // here.
                fragment.onActivityResult(request.requestCode, result!!.resultCode, result.data)
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Always returns false, so no menu item is handled by this holder.
        return false
    }

    override fun onWindowUpdate(streamId: Int) {
        (value as WriterSource).writer().onWindowUpdate(streamId)
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = value as Toolbar
        val menuView = toolbar.menuView
        if (menuView != null) {
            val presenter = menuView.presenter
            // While the overflow menu is showing, nothing is dispatched and the menu is not
            // prepared again.
            if (presenter != null && presenter.isOverflowShowing()) {
                return
            }
        }
        @Suppress("UNCHECKED_CAST")
        for (listener in toolbar.menuHostHelper.menuProviders as CopyOnWriteArrayList<FragmentMenuProvider>) {
            listener.owner.dispatchPrepareMenu()
        }
    }

    override fun onChanged(owner: Any?) {
        // Only a non-null owner triggers the update. requireView throws if the fragment has no
        // view yet, and a null dialog is skipped.
        if (owner as LifecycleOwner? != null) {
            val dialogFragment = value as DialogFragment
            if (dialogFragment.showsDialog) {
                val view = dialogFragment.requireView()
                dialogFragment.dialog?.setContentView(view)
            }
        }
    }

    override fun detachRenderer() {
        (value as RenderTarget).renderer = null
    }

    override fun construct(): Any {
        val type = value as Type
        // Only a parameterized type whose first argument is a concrete Class is accepted. A raw
        // EnumMap, or one keyed by a type variable, throws JsonIOException.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        // The key type argument is erased; the map takes its keys from the given class at runtime.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
    }

    override fun onMessage(buffer: ByteBuffer, reply: Reply) {
        MessageCodec.decode(buffer)
    }

    override fun pause() {}

    /**
     * Each completed task releases one latch count, whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (value as CountDownLatch).countDown()
    }

    fun createController(): ItemStore {
        return ItemStore(value as StreamDefaults)
    }

    fun decodeBitmap(dataBuffer: ByteBuffer, info: ImageInfo): Bitmap? {
        // Only an IOException is logged and turned into null; any other exception reaches the
        // caller.
        val source = ImageDecoder.createSource(dataBuffer)
        try {
            return ImageDecoder.decodeBitmap(source, HeaderListener(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            return null
        }
    }

    fun currentState(): State? {
        return (value as MutableValue).value as State?
    }

    /**
     * A null listener comes back as null. Number listeners pass through unwrapped, and an
     * EmojiKeyListener is never wrapped a second time.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        var result = listener
        if (result !is NumberKeyListener) {
            if (result !is EmojiKeyListener) {
                if (result != null) {
                    result = EmojiKeyListener(result)
                }
            }
        }
        return result
    }

    override fun toString(): String {
        if (kind == 9) {
            return StringBuilder().also { b ->
                val values = value as Array<String?>
                // size / 2 counts whole pairs only, so an odd trailing entry is left out; with 5
                // entries just 2 lines are printed. A null entry prints as "null".
                for (i in 0 until values.size / 2) {
                    b.append(values.getOrNull(i * 2))
                    b.append(": ")
                    b.append(values.getOrNull(i * 2 + 1))
                    b.append("\n")
                }
            }.toString()
        } else {
            return super.toString()
        }
    }

    /**
     * Passes the permission outcome to the channel as a successful result.
     */
    override fun complete(granted: Boolean) {
        (value as MethodResult).success(granted)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        val version: Int = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only settings version 3 gets VersionedTransform. Every other version is logged and
        // parsed with the fallback transform, and a missing key makes getInt throw JSONException.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version" +
                        ". Using default settings values.", null
            )
            transform = FallbackTransform(22)
        } else {
            transform = VersionedTransform(23)
        }
        return transform.fromJson(value as TimeProvider, json)
    }

    /** Reads one byte and adds it to the checksum. */
    fun readUnsignedByte(): Int {
        val crcStream = value as CrcInputStream
        val limit = crcStream.limit
        var position = crcStream.position
        val byte: Int
        if (limit - position > 0) {
            byte = crcStream.buffer[position].toInt() and 0xFF
            position++
            crcStream.position = position
        } else {
            byte = crcStream.source.readUnsigned()
        }
        crcStream.crc.update(byte)
        crcStream.bytesRead++
        return byte
    }

    /** Little-endian. */
    fun readUnsignedShort(): Int {
        // The left operand is evaluated first, so the first byte read is the low byte: bytes 0x34
        // then 0x12 give 0x1234.
        return readUnsignedByte() or (readUnsignedByte() shl 8)
    }

    /**
     * Reports a fixed error code so the caller learns that a permission request is already
     * running.
     */
    override fun fail() {
        (value as MethodResult).error(
            null, "permissionRequestInProgress",
            "Another permission request is already in progress"
        )
    }

    fun availableBytes(): Int {
        val crcStream = value as CrcInputStream
        // Counts the unread buffered bytes plus what the source still has; for example limit 10,
        // position 4 and 100 remaining gives 106.
        return crcStream.limit - crcStream.position + crcStream.source.remainingBytes
    }

    companion object {
        /**
         * Volatile makes a write to this field visible to reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: TypedHolder? = null

        /** Skips [count] bytes while still adding them to the checksum. */
        @JvmStatic
        fun skipAndUpdateCrc(holder: TypedHolder, count: Int) {
            val crcStream = holder.value as CrcInputStream

            val remaining = crcStream.limit - crcStream.position
            val crc = crcStream.crc
            var todo = count
            if (remaining > 0) {
                val minRemaining = min(remaining, todo)
                crc.update(crcStream.buffer, crcStream.position, minRemaining)
                crcStream.position += minRemaining
                todo -= minRemaining
            }
            if (todo > 0) {
                val tempBuf = ByteArray(512)
                var done = 0
                while (done < todo) {
                    val chunk = min(todo - done, tempBuf.size)
                    crcStream.source.readFully(tempBuf, 0, chunk)
                    crc.update(tempBuf, 0, chunk)
                    done += chunk
                }
            }
            crcStream.bytesRead += count
        }

        @JvmStatic
        fun isDtmfKey(keyCode: Int): Boolean {
            return keyCode in '0'.code..'9'.code || keyCode == '#'.code || keyCode == '*'.code
        }
    }
}
