package rm.com.audiowave;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int animateExpansion = 0x7f030040;
        public static final int chunkHeight = 0x7f0300d6;
        public static final int chunkRadius = 0x7f0300d7;
        public static final int chunkSpacing = 0x7f0300d8;
        public static final int chunkWidth = 0x7f0300d9;
        public static final int minChunkHeight = 0x7f030343;
        public static final int progress = 0x7f0303bc;
        public static final int touchable = 0x7f030517;
        public static final int waveColor = 0x7f030543;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] AudioWaveView = { 0x7f030040, 0x7f0300d6, 0x7f0300d7, 0x7f0300d8, 0x7f0300d9, 0x7f030343, 0x7f0303bc, 0x7f030517, 0x7f030543 };
        public static final int AudioWaveView_animateExpansion = 0;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#chunkHeight}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:chunkHeight
        */
        public static final int AudioWaveView_chunkHeight = 1;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#chunkRadius}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:chunkRadius
        */
        public static final int AudioWaveView_chunkRadius = 2;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#chunkSpacing}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:chunkSpacing
        */
        public static final int AudioWaveView_chunkSpacing = 3;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#chunkWidth}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:chunkWidth
        */
        public static final int AudioWaveView_chunkWidth = 4;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#minChunkHeight}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:minChunkHeight
        */
        public static final int AudioWaveView_minChunkHeight = 5;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#progress}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:progress
        */
        public static final int AudioWaveView_progress = 6;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#touchable}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:touchable
        */
        public static final int AudioWaveView_touchable = 7;
        /**
          <p>This symbol is the offset where the {@link rm.com.audiowave.R.attr#waveColor}
          attribute's value can be found in the {@link #AudioWaveView} array.

          @attr name rm.com.audiowave:waveColor
        */
        public static final int AudioWaveView_waveColor = 8;
    }
}
