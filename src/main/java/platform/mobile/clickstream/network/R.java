package platform.mobile.clickstream.network;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int ca_root_ext = 2131820546;
        public static int global_sign = 2131820551;
        public static int mc_root_ca = 2131820557;

        private raw() {
        }
    }

    public static final class string {
        public static int test = 2131886625;

        private string() {
        }
    }
}
