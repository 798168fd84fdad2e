package com.qq.e.ads.cfg;

/**
 * Stand-in for the gdt ad SDK's video options. The stand-in player always plays as soon as it is
 * on screen, so it reads none of them.
 */
public final class VideoOption {

    public static final class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
