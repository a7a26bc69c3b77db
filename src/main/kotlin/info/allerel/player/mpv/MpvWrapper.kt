/*
 * Wraps a libmpv instance behind the NativePlayer interface: audio playback, audio output choice,
 * and software-rendered frames. The native handle is created lazily and once by createHandle,
 * which any playback, frame or device call may trigger; the same call also creates the render
 * context and starts a background loop that turns mpv events into listener events. Volume and
 * audio device are pushed again on each play and resume, and on one platform system volume changes
 * are also mirrored into mpv. release is the final call: after it, createHandle throws, and the
 * native resources are torn down in a fixed order.
 */
package info.allerel.player.mpv

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.StringArray
import com.sun.jna.ptr.PointerByReference
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.NativePlayer.NativePlayerEvent
import info.allerel.player.domain.playback2.NativePlayer.NativePlayerListener
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.PlaybackModel
import info.allerel.player.models.Track
import info.allerel.player.mpv.AudioOutputUtils.cancelJobAndRun
import info.allerel.player.mpv.AudioOutputUtils.filterOutputs
import info.allerel.player.mpv.AudioOutputUtils.resolveOutputId
import info.allerel.player.utils.PlatformDetector
import info.allerel.player.volume.SystemVolumeMonitor
import info.allerel.player.volume.VolumeUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import kotlin.ranges.coerceIn
import kotlin.text.toDoubleOrNull

class MpvWrapper : NativePlayer, MpvEventHandler, KoinComponent {
  // The settings store, by the name this class reads it by
  private typealias PlaybackRepository = PlayerSettings

  private val scope: CoroutineScope by lazy(KoinPlatformTools.defaultLazyMode(), CoroutineScopeResolver(this, null, null))

  private val settings: PlaybackRepository by lazy(KoinPlatformTools.defaultLazyMode(), DomainResolver(this, null, null))

  private val pointerCache: PlaybackModel<Pointer> by lazy(KoinPlatformTools.defaultLazyMode(), ModelResolver(this, null, null))

  // System volume changes are mirrored into mpv only on this platform
  private val syncSystemVolume: Boolean = PlatformDetector.current() == PlatformDetector.VOLUME_SYNC

  /**
   * Loaded when the wrapper is constructed, before any handle exists.
   */
  private val mpvLib: MpvLib = MpvLib.create()
  /**
   * Null until createHandle succeeds and again after release; the public calls that read it return
   * without effect while it is null.
   */
  private var handle: Pointer? = null
  private var renderContext: Pointer? = null
  private var updateJob: Job? = null
  @Volatile
  private var released: Boolean = false
  private var listener: NativePlayerListener? = null
  /**
   * mpv error code from the last failed audio-device set, or null if that set succeeded; only used
   * to enrich error messages.
   */
  private var deviceError: Int? = null
  /**
   * Limits error reporting to one event per play, since loadfile and the end-file event can both
   * fail for the same track.
   */
  private var errorReported: Boolean = false
  /**
   * Timestamp of the last applied system volume update; starting at -1 lets the first update
   * through.
   */
  private var lastVolume: Long = -1
  /**
   * Last device id sent to mpv, quoted in error messages.
   */
  private var audioDevice: String = "auto"
  private val volume = VolumeState()

  /**
   * Holds the current frame renderer; release closes and joins it before the render context its
   * frames use is freed.
   */
  private val commandQueue: ResourceHolder<FrameRenderer> = ResourceHolder(ShutdownCoroutine())

  init {
    // Registration and unregistration in release both depend on the same flag, so they stay
    // paired.
    if (syncSystemVolume) {
      SystemVolumeMonitor.register(this, QClosure(this))
    }
  }


  /**
   * Synchronized so concurrent first calls share one handle; the handle is stored only after every
   * step succeeds, so a failure leaves nothing half-built.
   */
  @Synchronized
  private fun createHandle(): Pointer {
    check(!released) { "MpvWrapper is already released" }
    handle?.let { return it }
    val pointer = mpvLib.mpv_create() ?: error("mpv_create() returned null — libmpv не загружена")
    mpvLib.mpv_set_option_string(pointer, "vo", "libmpv")
    mpvLib.mpv_set_option_string(pointer, "audio-display", "no")
    mpvLib.mpv_set_option_string(pointer, "idle", "yes")
    mpvLib.mpv_set_option_string(pointer, "msg-level", "all=no")
    mpvLib.mpv_set_option_string(pointer, "input-default-bindings", "no")
    mpvLib.mpv_set_option_string(pointer, "input-vo-keyboard", "no")
    mpvLib.mpv_set_option_string(pointer, "audio-fallback-to-null", "yes")
    // The system outputs, without SDL's that mpv tries before the null one: SDL keeps its audio
    // state in globals, and players opening it at once (no output found) left one stuck for good
    mpvLib.mpv_set_option_string(pointer, "ao", "coreaudio,wasapi,pipewire,pulse,alsa,jack")
    mpvLib.mpv_set_option_string(pointer, "hwdec", "no")
    val initResult = mpvLib.mpv_initialize(pointer)
    if (initResult != 0) {
      val message = mpvLib.mpv_error_string(initResult)
      // Destroys the half-initialized instance before throwing, so it is not leaked.
      mpvLib.mpv_terminate_destroy(pointer)
      error("mpv_initialize() failed: $message")
    }
    // Starts with the saved device, before any output list can be resolved.
    applyAudioDevice(pointer, settings.audioDevice())

    val ctxRef = PointerByReference()
    // The params block is closed by use right after the native call returns.
    val renderResult = MpvRenderParams(1).use { params ->
      params.putString(1, "sw")
      val result = mpvLib.mpv_render_context_create(ctxRef, pointer, params.pointer)
      result
    }
    if (renderResult != 0) {
      val message = mpvLib.mpv_error_string(renderResult)
      mpvLib.mpv_terminate_destroy(pointer)
      error("mpv_render_context_create failed: $message")
    }
    renderContext = ctxRef.value
    handle = pointer
    pointerCache.open(pointer)
    startEventLoop(pointer)
    return pointer
  }

  /**
   * The creation block runs only when the holder needs a new value and fails if the render context
   * was not set.
   */
  override suspend fun handleEvent(event: MpvEvent): MpvFrame = commandQueue.getOrCreate {
    createHandle()
    val context = renderContext ?: error("renderCtx not initialized")
    MpvFrame(context, event)
  }

  override suspend fun notifyState(frame: MpvFrame) {
    commandQueue.replaceValue(frame)
  }

  override fun play(track: Track, volume: Float, mute: Boolean) {
    // Each play may report one new error.
    errorReported = false
    this.volume.setVolumeOrMute(volume, mute)
    val pointer = createHandle()
    applyAudioDevice(pointer, resolvedAudioDevice())
    applyVolume(pointer)
    mpvLib.mpv_set_property_string(pointer, "pause", "no")
    // Returns negative on failure; the message then includes device and output details from
    // buildErrorMessage.
    val rc = mpvLib.mpv_command(pointer, StringArray(arrayOf("loadfile", track.localPath, "replace")))
    if (rc < 0) {
      reportError(buildErrorMessage("loadfile failed", rc))
    }
  }

  override fun resume() {
    // Calls made before the first play, or after release, do nothing.
    val pointer = handle ?: return
    applyAudioDevice(pointer, resolvedAudioDevice())
    applyVolume(pointer)
    mpvLib.mpv_set_property_string(pointer, "pause", "no")
  }

  override fun stop() {
    val pointer = handle ?: return
    mpvLib.mpv_command(pointer, StringArray(arrayOf("stop")))
  }

  override fun pause() {
    val pointer = handle ?: return
    mpvLib.mpv_set_property_string(pointer, "pause", "yes")
  }

  override fun setVolume(volume: Float) {
    this.volume.setVolume(volume)
    val pointer = handle ?: return
    applyVolume(pointer)
  }

  override fun setRate(fraction: Float) {
    val pointer = handle ?: return
    // Seeks by percentage: 0.25 becomes 25.0, and 1.5 is clamped to 100.0.
    val percent = (fraction * 100f).coerceIn(0f, 100f)
    mpvLib.mpv_set_property_string(pointer, "percent-pos", percent.toString())
  }

  /**
   * Seconds turn into milliseconds: "12.5" gives 12500; a missing handle or unparsable value gives
   * 0.
   */
  override fun getPosition(): Long =
    (getDoubleProperty("time-pos") * 1_000).toLong()

  override fun getDuration(): Long =
    (getDoubleProperty("duration") * 1_000).toLong()

  override fun setEventListener(listener: NativePlayerListener?) {
    this.listener = listener
  }

  override suspend fun release() {
    // The synchronized block makes release run once and stops createHandle from building a new
    // handle afterwards.
    val pointer = synchronized(this) {
      if (released) return
      released = true
      listener = null
      val current = handle
      handle = null
      current
    }
    if (syncSystemVolume) {
      SystemVolumeMonitor.unregister(this)
    }
    if (pointer == null) return
    val job = updateJob
    updateJob = null
    // The event loop is stopped before the handle is destroyed, because it keeps calling
    // mpv_wait_event on that pointer; mpv_wakeup interrupts a pending wait.
    cancelJobAndRun(job) { mpvLib.mpv_wakeup(pointer) }
    commandQueue.closeAndJoin()
    renderContext?.let { mpvLib.mpv_render_context_free(it) }
    renderContext = null
    pointerCache.close(pointer)
    // Destroyed last, after everything that uses the handle has been stopped or freed.
    mpvLib.mpv_terminate_destroy(pointer)
  }

  override fun getAudioOutputs(): List<AudioOutput> {
    val node = MpvNode()
    // Writes the struct to native memory before mpv fills it.
    node.write()
    val pointer = createHandle()
    // 6 = MPV_FORMAT_NODE
    if (mpvLib.mpv_get_property(pointer, "audio-device-list", 6, node.pointer) < 0) {
      // If the list cannot be read, only the automatic output is offered.
      return listOf(defaultAudioOutput())
    }
    return try {
      node.read()
      val list = parseDeviceList(node)
      // An empty device property is treated as "auto" when marking the selected output.
      val current = getStringProperty("audio-device").ifEmpty { "auto" }
      val merged = if (list.any { it.id == "auto" }) {
        list
      } else {
        // Puts "auto" first when mpv did not list it.
        listOf(defaultAudioOutput()) + list
      }
      filterOutputs(merged, PlatformDetector.current()).map { output ->
        output.copy(selected = output.id == current)
      }
    } finally {
      // Runs on every path out of the try, so node data that mpv allocated is always freed.
      mpvLib.mpv_free_node_contents(node.pointer)
    }
  }

  override fun setDataSource(id: String?) {
    applyAudioDevice(createHandle(), id)
  }

  override fun reset() {
    val pointer = handle ?: return
    mpvLib.mpv_command(pointer, StringArray(arrayOf("ao-reload")))
  }

  private fun applyAudioDevice(pointer: Pointer, device: String?) {
    // Null and empty ids both fall back to "auto".
    val resolved = device.takeUnless { it.isNullOrEmpty() } ?: "auto"
    audioDevice = resolved
    val error = mpvLib.mpv_set_property_string(pointer, "audio-device", resolved)
    deviceError = if (error < 0) error else null
  }

  private fun resolvedAudioDevice(): String? =
    resolveOutputId(settings.audioDevice(), settings.fallback(), getAudioOutputs())

  private fun parseDeviceList(node: MpvNode): List<AudioOutput> {
    // 7 = MPV_FORMAT_NODE_ARRAY
    if (node.format != 7) return emptyList()
    node.u.setType("listValue")
    node.u.read()
    val listPointer = node.u.listValue ?: return emptyList()
    val list = MpvNodeList(listPointer)
    list.read()
    val values = list.values ?: return emptyList()
    // The byte size of one node, used as the stride to step through the array: element i is at
    // values + i * size.
    val size = MpvNode().size()
    return (0 until list.num).mapNotNull { index ->
      parseAudioOutput(values.share(index.toLong() * size))
    }
  }

  private fun parseAudioOutput(pointer: Pointer): AudioOutput? {
    val node = MpvNode(pointer).also { it.read() }
    // 8 = MPV_FORMAT_NODE_MAP
    if (node.format != 8) return null
    node.u.setType("listValue")
    node.u.read()
    val listPointer = node.u.listValue ?: return null
    val list = MpvNodeList(listPointer)
    list.read()
    val values = list.values ?: return null
    val keys = list.keys ?: return null
    val size = MpvNode().size()
    var name: String? = null
    var description: String = ""
    (0 until list.num).forEach { index ->
      val keyPointer = keys.getPointer(index.toLong() * Native.POINTER_SIZE) ?: return@forEach
      val key = readString(keyPointer) ?: return@forEach
      val value = readNodeString(values.share(index.toLong() * size)) ?: return@forEach
      when (key) {
        "name" -> name = value
        "description" -> description = value
      }
    }
    // Map entries without a string "name" are dropped; entries without a description keep an empty
    // one.
    val id = name ?: return null
    return AudioOutput(id, description, id == "auto")
  }

  private fun readNodeString(pointer: Pointer): String? {
    val node = MpvNode(pointer).also { it.read() }
    // 1 = MPV_FORMAT_STRING
    if (node.format != 1) return null
    node.u.setType("stringValue")
    node.u.read()
    return node.u.stringValue?.let(::readString)
  }

  private fun defaultAudioOutput(): AudioOutput = AudioOutput("auto", "", true)

  private fun applyVolume(pointer: Pointer) {
    mpvLib.mpv_set_property_string(pointer, "volume", volume.volume.toString())
    mpvLib.mpv_set_property_string(pointer, "mute", "no")
  }

  // Ignores updates older than the last applied one
  @Synchronized
  internal fun applyCoreAudioVolume(update: VolumeUpdate) = onVolumeChanged(update)

  @Synchronized
  internal fun onVolumeChanged(update: VolumeUpdate) {
    // Equal timestamps still apply; only strictly older updates are skipped.
    if (update.timestamp < lastVolume) return
    lastVolume = update.timestamp
    val pointer = handle ?: return
    // Sets mpv's output volume, separate from the player volume in applyVolume; 0.4 becomes
    // roughly 40.
    mpvLib.mpv_set_property_string(pointer, "ao-volume", (update.volume * 100).toString())
  }

  private fun getDoubleProperty(name: String): Double {
    val pointer = handle ?: return 0.0
    val raw = mpvLib.mpv_get_property_string(pointer, name) ?: return 0.0
    // The native string is freed after it is read; a missing or unparsable value gives 0.0.
    return readString(raw).also { mpvLib.mpv_free(raw) }?.toDoubleOrNull() ?: 0.0
  }

  private fun getStringProperty(name: String): String {
    val pointer = handle ?: return ""
    val raw = mpvLib.mpv_get_property_string(pointer, name) ?: return ""
    return try {
      readString(raw) ?: ""
    } finally {
      mpvLib.mpv_free(raw)
    }
  }

  private fun reportError(message: String) {
    // Later errors are dropped until play clears the flag.
    if (errorReported) return
    errorReported = true
    dispatchEvent(NativePlayerEvent.Error(message))
  }

  private fun startEventLoop(pointer: Pointer) {
    // Any earlier loop is cancelled, so only one loop polls the handle.
    updateJob?.cancel()
    updateJob = scope.launch(Dispatchers.IO) {
      while (isActive) {
        // The half-second timeout makes the loop check for cancellation at least that often even
        // when mpv is idle.
        val event = mpvLib.mpv_wait_event(pointer, 0.5) ?: continue
        // Checked again after the wait, so an event that arrives during release is not acted on.
        if (!isActive) {
          break
        }
        // Event ids: 1 = shutdown, 7 = end-file, 18 = audio-reconfig, 21 = playback-restart
        when (readInt(event)) {
          21 -> {
            resetOnEvent()
            dispatchEvent(NativePlayerEvent.Started)
          }

          18 -> resetOnEvent()
          // End-file reasons: 0 = eof, 4 = error
          7 -> when (readPointerInt(event)) {
            0 -> dispatchEvent(NativePlayerEvent.Ended)
            4 -> {
              val rc = readPointerSecondInt(event)
              val message = buildErrorMessage("playback failed", rc)
              reportError(message)
            }
          }

          1 -> break
        }
      }
    }
  }

  private fun resetOnEvent() {
    // After a playback restart or audio reconfiguration the current system volume is applied
    // again, so a reopened output matches it.
    if (!syncSystemVolume) return
    onVolumeChanged(SystemVolumeMonitor.current())
  }

  private fun dispatchEvent(event: NativePlayerEvent) {
    // The listener is read when the event is sent, so events after release or after the listener
    // is cleared are dropped.
    val current = listener ?: return
    scope.launch(block = EventDispatchCoroutine(current, event))
  }

  private fun buildErrorMessage(prefix: String, rc: Int): String {
    // Non-negative codes carry no mpv error text; for example, rc 3 with no current output gives
    // "mpv loadfile failed: unknown error (3), audio-device=auto, current-ao=none".
    val details = if (rc < 0) mpvLib.mpv_error_string(rc) else "unknown error"
    val deviceInfo = deviceError?.let { err ->
      ", audio-device set failed: ${mpvLib.mpv_error_string(err)} ($err)"
    }.orEmpty()
    val currentAo = getStringProperty("current-ao").ifEmpty { "none" }
    return "mpv $prefix: $details ($rc), audio-device=$audioDevice, current-ao=$currentAo$deviceInfo"
  }
}

// An output marked as the one in use or not.
private fun AudioOutput.copy(selected: Boolean): AudioOutput = copy(isCurrent = selected)
