/*
 * Plays back frame-based sprite animations built from tiles that are loaded from a file, and
 * draws, times and measures them. loadAnimation reads the file and fills the model through
 * addFrameLayer. Each frame owns a contiguous run of layers, and each frame has a cumulative time
 * limit. A playing instance is a packed int, not an object: it is created by startInstanceAtFrame
 * or startInstanceFromEnd, advanced by updateInstance and drawn by drawInstance. All bounding-box,
 * hotspot and drawing calls share one static scratch array.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Immutable after loading except for the loop mode; the same model can drive any number of packed
 * instance ints at once.
 */
public final class GTKAnim
{
	/**
	 * The animation instance is set to the last loop, when reached, it is
	 * stuck to the last frame (no further animation occurs).
	 */
	public static final int BEHAVIOR_LOOP_ONCE = 0;
	/**
	 * The animation instance automatically restarts to the first frame
	 * when the last animation loop end, this continuously occurs indefinitely.
	 */
	public static final int BEHAVIOR_LOOP_RESTART = 1;
	/**
	 * The animation instance ping-pong back and forth between the last and
	 * first frames indefinitely.
	 */
	public static final int BEHAVIOR_LOOP_PING = 2;
	/**
	 * Loop modes use the low two bits of m_modelBehaviour, so this mask is 3.
	 */
	private static final int BEHAVIOR_LOOP_MASK = BEHAVIOR_LOOP_ONCE | BEHAVIOR_LOOP_RESTART | BEHAVIOR_LOOP_PING;
	/**
	 * The possible-transformation flags occupy bits 8 to 15 of m_modelBehaviour, above the loop
	 * mode.
	 */
	private static final int BEHAVIOR_POSSIBLE_TRANSFORMATIONS_MASK = 0b1111_1111 << 8;
	private static final int BEHAVIOR_POSSIBLE_TRANSFORMATIONS_BITSHIFT = 8;

	/**
	 * No animation is playing.
	 */
	public static final int STATE_STOPPED = 0;
	/**
	 * The animation instance is playing forward.
	 */
	public static final int STATE_FORWARD = 1;
	/**
	 * The animation instance is playing backward.
	 */
	public static final int STATE_BACKWARD = 2;

	//--- An animation instance packs its time, frame and state into a single int.
	private static final int INSTANCE_TIME_BIT_SHIFT = 16;
	/**
	 * Layout of an instance: bits 16 to 31 hold the time (read back unsigned, 0 to 65535), bits 2
	 * to 15 the frame index, and bits 0 to 1 the state.
	 */
	private static final int INSTANCE_FRAME_BIT_SHIFT = 2;
	private static final int INSTANCE_STATE_BIT_SHIFT = 0;
	private static final int INSTANCE_TIME_BIT_MASK = 0xFFFF0000;
	private static final int INSTANCE_FRAME_BIT_MASK = 0xFFFC;
	private static final int INSTANCE_STATE_BIT_MASK = 3;

	/**
	 * For each layer, the following properties are interleaved together in memory
	 * to ease access:
	 * 	- The index of the original tile.
	 * 	- The X coordinate of the hotspot, from the top-left of the tile
	 * 	- The Y coordinate of the hotspot, from the top-left of the tile
	 */
	private short[] m_modelLayerDataArrayShort;
	/**
	 * Holds the global index of each frame's last layer, read as unsigned so up to 256 layers. It
	 * stays null when frames and layers match one to one; then frame i simply uses layer i.
	 */
	private byte[] m_modelFrameToLayerIndices;
	/**
	 * Holds the cumulative end time of each frame. With durations 100, 50 and 150 it holds 100,
	 * 150 and 300; the length of this array is the frame count.
	 */
	private short[] m_modelFrameTimeLimit;
	private int m_modelBehaviour;
	/**
	 * Holds the sum of every frame's duration, which equals the last entry of
	 * m_modelFrameTimeLimit once loading is complete.
	 */
	private int m_modelTotalDuration;

	public GTKAnim(int p_nbFrames, int p_nbLayers, int p_loopMode, int p_possibleTransformations)
	{
		m_modelLayerDataArrayShort = new short[p_nbLayers * 3];
		// Equal counts mean one layer per frame, so no mapping table is needed.
		if (p_nbFrames != p_nbLayers)
		{
			m_modelFrameToLayerIndices = new byte[p_nbFrames];
		}

		m_modelFrameTimeLimit = new short[p_nbFrames];

		m_modelBehaviour = p_loopMode | (p_possibleTransformations << BEHAVIOR_POSSIBLE_TRANSFORMATIONS_BITSHIFT);
	}

	public void addFrameLayer(int p_frameIndex, int p_globalLayerIndex, int p_layerTileIndex, int p_frameDuration, int p_hotspotX, int p_hotspotY)
	{
		int layerOffset = p_globalLayerIndex * 3;

		m_modelLayerDataArrayShort[layerOffset++] = (short)p_layerTileIndex;
		m_modelLayerDataArrayShort[layerOffset++] = (short)p_hotspotX;
		m_modelLayerDataArrayShort[layerOffset] = (short)p_hotspotY;

		// Called once per layer, so the value left for a frame is the index of its last layer.
		if (m_modelFrameToLayerIndices != null)
		{
			m_modelFrameToLayerIndices[p_frameIndex] = (byte)p_globalLayerIndex;
		}

		// A zero limit marks a frame not yet timed, so only its first layer adds the duration;
		// later layers of the same frame pass the same duration and are ignored. Frames must be
		// added in order because the limit builds on frame index minus 1.
		if (m_modelFrameTimeLimit[p_frameIndex] == 0)
		{
			m_modelFrameTimeLimit[p_frameIndex] = (short)((p_frameIndex == 0) ?
				p_frameDuration : (m_modelFrameTimeLimit[p_frameIndex - 1] + p_frameDuration));
			m_modelTotalDuration += p_frameDuration;
		}
	}

	public void setLoopMode(int p_loopMode)
	{
		// Replaces only the loop bits and keeps the transformation flags in bits 8 to 15.
		m_modelBehaviour = (m_modelBehaviour & ~BEHAVIOR_LOOP_MASK) | p_loopMode;
	}

	public int getLoopMode()
	{
		return m_modelBehaviour & BEHAVIOR_LOOP_MASK;
	}

	private boolean isComposite()
	{
		return m_modelFrameToLayerIndices != null;
	}

	public int getPossibleTransformations()
	{
		return (m_modelBehaviour & BEHAVIOR_POSSIBLE_TRANSFORMATIONS_MASK) >>> BEHAVIOR_POSSIBLE_TRANSFORMATIONS_BITSHIFT;
	}

	public int getNbFrames()
	{
		return m_modelFrameTimeLimit.length;
	}

	public int getTotalDuration()
	{
		return m_modelTotalDuration;
	}

	public int getNbTotalLayers()
	{
		int result = m_modelLayerDataArrayShort.length / 3;
		return result;
	}

	public int getNbLayersAtFrame(int p_frameIndex)
	{
		int firstLayerIndex = getFirstLayerIndexAtFrame(p_frameIndex);
		int lastLayerIndex = getLastLayerIndexAtFrame(p_frameIndex);
		return lastLayerIndex - firstLayerIndex + 1;
	}

	private int getFirstLayerIndexAtFrame(int p_frameIndex)
	{
		int result = p_frameIndex;
		// A frame's layers start right after the previous frame's last layer. For example, if
		// frame 0 ends at layer 2, frame 1 starts at layer 3.
		if (isComposite() && p_frameIndex != 0)
		{
			result = (m_modelFrameToLayerIndices[p_frameIndex - 1] & 0xFF) + 1;
		}
		return result;
	}

	private int getLastLayerIndexAtFrame(int p_frameIndex)
	{
		int result = p_frameIndex;
		if (isComposite())
		{
			result = m_modelFrameToLayerIndices[p_frameIndex] & 0xFF;
		}
		return result;
	}

	private int getLayerTileIndex(int p_layerOffset)
	{
		int result = m_modelLayerDataArrayShort[p_layerOffset];
		return result;
	}

	private int getLayerHotspotX(int p_layerOffset)
	{
		int result = m_modelLayerDataArrayShort[p_layerOffset + 1];
		return result;
	}

	private int getLayerHotspotY(int p_layerOffset)
	{
		int result = m_modelLayerDataArrayShort[p_layerOffset + 2];
		return result;
	}

	/**
	 * Writes left, top, right and bottom as the union of all frames' boxes, relative to the
	 * drawing position.
	 */
	public void computeGlobalBoundingBox(AALTileset p_modelTileset, int p_tileTransformation, int[] p_outputArray, int p_outputOffset)
	{
		int nbFrames = m_modelFrameTimeLimit.length;

		int boundingLeft, boundingTop, boundingRight, boundingBottom;

		// Uses the scratch slots from offset 2, so the rectangle is not overwritten when
		// computeFrameBoundingBox writes hotspots into slots 0 and 1.
		int[] frameRectangle = s_tempBuffer;

		//--- Get the bounding box of the very first frame to start comparison from.

		computeFrameBoundingBox(0, p_modelTileset, p_tileTransformation, frameRectangle, TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX);
		boundingLeft = frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 0];
		boundingTop = frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 1];
		boundingRight = frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 2];
		boundingBottom = frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 3];

		//--- Update the previously calculated boundaries to include the other frames.

		for (int i = 0; i < nbFrames; i++)
		{
			computeFrameBoundingBox(i, p_modelTileset, p_tileTransformation, frameRectangle, TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX);
			boundingLeft = Math.min(boundingLeft, frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 0]);
			boundingTop = Math.min(boundingTop, frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 1]);
			boundingRight = Math.max(boundingRight, frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 2]);
			boundingBottom = Math.max(boundingBottom, frameRectangle[TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX + 3]);
		}

		p_outputArray[p_outputOffset++] = boundingLeft;
		p_outputArray[p_outputOffset++] = boundingTop;
		p_outputArray[p_outputOffset++] = boundingRight;
		p_outputArray[p_outputOffset++] = boundingBottom;
	}

	/**
	 * Returns offsets from the (x, y) passed to drawInstance. A layer is drawn at minus its
	 * transformed hotspot and extends by the tile's transformed width and height.
	 */
	public void computeFrameBoundingBox(int p_frameIndex, AALTileset p_modelTileset, int p_tileTransformation, int[] p_outputArray, int p_outputOffset)
	{
		int currentLayerIndex = getFirstLayerIndexAtFrame(p_frameIndex) * 3;
		int lastLayerIndex = getLastLayerIndexAtFrame(p_frameIndex) * 3;

		int boundingLeft, boundingTop, boundingRight, boundingBottom;

		int[] hotspotArray = s_tempBuffer;

		//--- Get the hotspot of the first layer to start comparison from.

		computeTransformedHotspot(currentLayerIndex, p_modelTileset, p_tileTransformation, hotspotArray, TEMP_BUFFER_OFFSET_HOT_SPOT);
		// The start value is the first layer's top-left point; the loop then widens it by every
		// layer, including this one.
		boundingRight = boundingLeft = -hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 0];
		boundingBottom = boundingTop = -hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 1];

		//--- Update the previously calculated boundaries to include the other layers.

		for (; currentLayerIndex <= lastLayerIndex; currentLayerIndex += 3)
		{
			int tileIndex = getLayerTileIndex(currentLayerIndex);
			computeTransformedHotspot(currentLayerIndex, p_modelTileset, p_tileTransformation, hotspotArray, TEMP_BUFFER_OFFSET_HOT_SPOT);

			int layerLeft = -hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 0];
			int layerTop = -hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 1];
			// Uses the tileset's two-argument size query, which receives the transformation, while
			// computeTransformedHotspot uses the one-argument form.
			int layerRight = layerLeft + p_modelTileset.getTileWidth(tileIndex, p_tileTransformation);
			int layerBottom = layerTop + p_modelTileset.getTileHeight(tileIndex, p_tileTransformation);

			boundingLeft = Math.min(boundingLeft, layerLeft);
			boundingTop = Math.min(boundingTop, layerTop);
			boundingRight = Math.max(boundingRight, layerRight);
			boundingBottom = Math.max(boundingBottom, layerBottom);
		}

		p_outputArray[p_outputOffset++] = boundingLeft;
		p_outputArray[p_outputOffset++] = boundingTop;
		p_outputArray[p_outputOffset++] = boundingRight;
		p_outputArray[p_outputOffset++] = boundingBottom;
	}

	/**
	 * Maps the layer's stored hotspot into the transformed tile's coordinates. For a tile 16 wide
	 * and 24 high with hotspot (4, 10), case 2 gives (12, 14) and case 5 gives (10, 4). Any value
	 * outside 1 to 7 leaves the hotspot unchanged.
	 */
	public void computeTransformedHotspot(int p_layerOffset, AALTileset p_modelTileset, int p_tileTransformation, int[] p_outputArray, int p_outputOffset)
	{
		final int hotspotX = getLayerHotspotX(p_layerOffset);
		final int hotspotY = getLayerHotspotY(p_layerOffset);

		int transformedHotspotX = hotspotX;
		int transformedHotspotY = hotspotY;

		switch (p_tileTransformation)
		{
			// Swaps the axes and mirrors the new Y against the tile width; for the example above
			// this gives (10, 12).
			case 1:
			{
				transformedHotspotX = hotspotY;
				transformedHotspotY = p_modelTileset.getTileWidth(getLayerTileIndex(p_layerOffset)) - hotspotX;
			} break;

			case 2:
			{
				transformedHotspotX = p_modelTileset.getTileWidth(getLayerTileIndex(p_layerOffset)) - hotspotX;
				transformedHotspotY = p_modelTileset.getTileHeight(getLayerTileIndex(p_layerOffset)) - hotspotY;
			} break;

			case 3:
			{
				transformedHotspotX = p_modelTileset.getTileHeight(getLayerTileIndex(p_layerOffset)) - hotspotY;
				transformedHotspotY = hotspotX;
			} break;

			case 4:
			{
				transformedHotspotX = p_modelTileset.getTileWidth(getLayerTileIndex(p_layerOffset)) - hotspotX;
				transformedHotspotY = hotspotY;
			} break;

			case 5:
			{
				transformedHotspotX = hotspotY;
				transformedHotspotY = hotspotX;
			} break;

			case 6:
			{
				transformedHotspotX = hotspotX;
				transformedHotspotY = p_modelTileset.getTileHeight(getLayerTileIndex(p_layerOffset)) - hotspotY;
			} break;

			case 7:
			{
				transformedHotspotX = p_modelTileset.getTileHeight(getLayerTileIndex(p_layerOffset)) - hotspotY;
				transformedHotspotY = p_modelTileset.getTileWidth(getLayerTileIndex(p_layerOffset)) - hotspotX;
			} break;

			default:
			{
			} break;
		}

		// Writes only two ints at the given offset, which callers point at the shared scratch
		// buffer.
		p_outputArray[p_outputOffset + 0] = transformedHotspotX;
		p_outputArray[p_outputOffset + 1] = transformedHotspotY;
	}

	private static void checkInstanceFieldLengths(int p_time, int p_frameIndex)
	{
	}

	private int createInstance(int p_currentTime, int p_currentFrame, int p_currentState)
	{
		// Values are not masked, so a time above 65535 or a frame above 16383 would not read back
		// intact.
		int result = (p_currentTime << INSTANCE_TIME_BIT_SHIFT) | (p_currentFrame << INSTANCE_FRAME_BIT_SHIFT) | p_currentState;
		return result;
	}

	public int startInstanceAtFrame(int p_frameIndex)
	{
		// A frame starts at the previous frame's end time, so frame 2 with limits 100, 150 and 300
		// starts at time 150.
		final int currentTime = ((p_frameIndex == 0) ? 0 : m_modelFrameTimeLimit[p_frameIndex - 1]);
		return createInstance(currentTime, p_frameIndex, STATE_FORWARD);
	}

	/**
	 * Starts at the total duration on the last frame, playing backward.
	 */
	public int startInstanceFromEnd()
	{
		return createInstance(m_modelTotalDuration, m_modelFrameTimeLimit.length - 1, STATE_BACKWARD);
	}

	public static int getInstanceCurrentTime(int p_instance)
	{
		// The unsigned shift keeps the time non-negative even when bit 31 is set.
		int result = (p_instance & INSTANCE_TIME_BIT_MASK) >>> INSTANCE_TIME_BIT_SHIFT;
		return result;
	}

	public static int getInstanceCurrentFrame(int p_instance)
	{
		int result = (p_instance & INSTANCE_FRAME_BIT_MASK) >>> INSTANCE_FRAME_BIT_SHIFT;
		return result;
	}

	public static int getInstanceCurrentState(int p_instance)
	{
		int result = p_instance & INSTANCE_STATE_BIT_MASK;
		return result;
	}

	/**
	 * Moves the time by the elapsed amount in the current direction, applies the loop rule, then
	 * walks the frame index until the time fits. For limits 100, 150 and 300, going forward from
	 * time 90 at frame 0 with 70 elapsed gives time 160 at frame 2.
	 */
	public int updateInstance(int p_instance, int p_elapsedTime)
	{
		int instanceCurrentState = getInstanceCurrentState(p_instance);
		int instanceCurrentFrame = getInstanceCurrentFrame(p_instance);
		int instanceCurrentTime = getInstanceCurrentTime(p_instance);

		switch (instanceCurrentState)
		{
			case STATE_FORWARD:
			{
				instanceCurrentTime += p_elapsedTime;
			} break;

			case STATE_BACKWARD:
			{
				instanceCurrentTime -= p_elapsedTime;
			} break;

			default: break;
		}

		switch (m_modelBehaviour & BEHAVIOR_LOOP_MASK)
		{
			case BEHAVIOR_LOOP_ONCE:
			{
				// The time is not clamped here. When the instance stops, the frame walk below is
				// skipped, so the frame stays where it was before this update.
				if (instanceCurrentTime >= m_modelTotalDuration || instanceCurrentTime <= 0)
				{
					instanceCurrentState = STATE_STOPPED;
				}
			} break;

			case BEHAVIOR_LOOP_RESTART:
			{
				// Wraps by subtracting the total, so any overshoot is kept. With a total of 300,
				// time 320 becomes 20 and the walk restarts from frame 0.
				if (instanceCurrentTime >= m_modelTotalDuration)
				{
					instanceCurrentTime -= m_modelTotalDuration;
					instanceCurrentFrame = 0;
				}
			} break;

			case BEHAVIOR_LOOP_PING:
			{
				// At the start the time is clamped to 0 and play turns forward. At the end only
				// the direction flips and the overshoot is kept, so the next backward step starts
				// from above the total.
				if (instanceCurrentTime < 0)
				{
					instanceCurrentTime = 0;
					instanceCurrentState = STATE_FORWARD;
				}
				else if (instanceCurrentTime >= m_modelTotalDuration)
				{
					instanceCurrentState = STATE_BACKWARD;
				}
			} break;

			default: break;
		}

		switch (instanceCurrentState)
		{
			case STATE_FORWARD:
			{
				final int lastFrame = m_modelFrameTimeLimit.length - 1;
				// Stops at the last frame, so times past the end never index beyond the limit
				// array.
				while (instanceCurrentFrame < lastFrame &&
					instanceCurrentTime >= m_modelFrameTimeLimit[instanceCurrentFrame])
				{
					instanceCurrentFrame++;
				}
			} break;

			case STATE_BACKWARD:
			{
				// Steps back while the time lies before the previous frame's end. At frame 2 with
				// time 140 and limits 100 and 150, it moves to frame 1.
				while (instanceCurrentFrame > 0 &&
					instanceCurrentTime < m_modelFrameTimeLimit[instanceCurrentFrame - 1])
				{
					instanceCurrentFrame--;
				}
			} break;

			default: break;
		}

		checkInstanceFieldLengths(instanceCurrentTime, instanceCurrentFrame);
		return createInstance(instanceCurrentTime, instanceCurrentFrame, instanceCurrentState);
	}

	public void drawInstance(int p_instance, AALTileset p_modelTileset, int p_x, int p_y, int p_transformation)
	{
		checkPossibleTransformation(p_transformation);

		int currentFrameIndex = getInstanceCurrentFrame(p_instance);
		// Uses the same first and last layer lookup as the bounding boxes, so drawing and
		// measuring cover the same layers.
		int currentLayerIndex = getFirstLayerIndexAtFrame(currentFrameIndex);
		int lastLayerIndex = getLastLayerIndexAtFrame(currentFrameIndex);

		//Convert the layer indices into offsets in the interleaved layer data.
		currentLayerIndex += currentLayerIndex << 1; //x3
		lastLayerIndex += lastLayerIndex << 1; //x3

		// Uses the static scratch buffer for hotspots, so every call and every GTKAnim share slots
		// 0 and 1.
		int[] hotspotArray = s_tempBuffer;
		for (; currentLayerIndex <= lastLayerIndex; currentLayerIndex += 3)
		{
			computeTransformedHotspot(currentLayerIndex, p_modelTileset, p_transformation, hotspotArray, TEMP_BUFFER_OFFSET_HOT_SPOT);
			// Places the tile so that its transformed hotspot lands on (p_x, p_y). Layers are
			// drawn in ascending global index.
			p_modelTileset.drawTile(getLayerTileIndex(currentLayerIndex), p_transformation,
				p_x - hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 0], p_y - hotspotArray[TEMP_BUFFER_OFFSET_HOT_SPOT + 1]);
		}
	}

	private void checkPossibleTransformation(int p_transformation)
	{
	}

	/**
	 * Reads a header of three unsigned bytes: the transformation flags, the frame count and the
	 * total layer count. Then, for each frame, it reads a signed short duration and a layer count,
	 * followed by that many records of a tile-index byte and two signed short hotspot values.
	 */
	public static GTKAnim loadAnimation(int p_fileId, int p_loopMode) throws IOException
	{
		AALMidlet.checkLargeElapsedTime();

		final DataInputStream stream = AALDevice.openFileAsStream(p_fileId);

		final int possibleTransformations = stream.readUnsignedByte();
		final int nbFrames = stream.readUnsignedByte();
		final int nbTotalLayers = stream.readUnsignedByte();

		GTKAnim animation = new GTKAnim(nbFrames, nbTotalLayers, p_loopMode, possibleTransformations);

		int layerGlobalIndex = 0;
		// The global layer index runs across all frames, which keeps each frame's layers
		// contiguous in the order getFirstLayerIndexAtFrame expects.
		for (int i = 0; i < nbFrames; i++)
		{
			final int duration = stream.readShort();

			final int nbLayers = stream.readUnsignedByte();
			for (int j = 0; j < nbLayers; j++)
			{
				final int tilesetIndex = stream.readUnsignedByte();

				final int hotspotX = stream.readShort();
				final int hotspotY = stream.readShort();

				// Passes the frame's duration with every layer; addFrameLayer counts it only for
				// the first one.
				animation.addFrameLayer(i, layerGlobalIndex, tilesetIndex, duration, hotspotX, hotspotY);

				layerGlobalIndex++;
			}
		}

		stream.close();

		AALMidlet.checkLargeElapsedTime();

		return animation;
	}

	//--- Statically-used arrays used for temporarily storing values

	private static final int TEMP_BUFFER_OFFSET_HOT_SPOT = 0;
	/**
	 * Slots 0 and 1 hold a hotspot and slots 2 to 5 hold a rectangle, so nested calls can share
	 * the buffer without overlap.
	 */
	private static final int TEMP_BUFFER_OFFSET_FRAME_BOUNDING_BOX = 2;
	private static final int SIZEOF_TEMP_BUFFER = 6;

	private static final int[] s_tempBuffer = new int[SIZEOF_TEMP_BUFFER];
}
