package com.cloud.hisavana.sdk.common.tracking;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): where a click went down and up; the stand-in records none. */
public class DownUpPointBean {
}
