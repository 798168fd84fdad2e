package com.lannevel.adx.sdk.entity;

/**
 * Stand-in for the exchange's settings entity, down to the splash waterfall entry (So) that the
 * splash loader reads; the app (or a test) builds the entries.
 */
public final class AdSetting {

    public static final class Data {

        public static final class As {

            public static final class Wf {

                public static final class So {

                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    /**
                     * id: the network (gdt, tt, vv, ks, noah, ssp); si: its unit id; pos: the
                     * entry's place in the waterfall; vt: how long its ad stays valid, in ms.
                     */
                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
