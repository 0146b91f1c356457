package com.velbevo.sns;

/**
 * The ids that ButterKnife annotations name through R2; they hold the same values as R.
 */
public final class R2 {
    public static final class id {
        public static final int iv_back = R.id.iv_back;
        public static final int oftenLanguageRv = R.id.oftenLanguageRv;
        public static final int tv_send = R.id.tv_send;
    }
}
