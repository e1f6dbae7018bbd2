/*
 * Single-method callback; implementers receive the entity and both counts in one call.
 */
package com.quarador.android.splat.download.view;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * 一门课程的缓存进度（已缓存数 / 课件总数）
 */
public interface ICacheCompleteListener {

    void complete(EntityBean item, int count, int totalCount);
}
