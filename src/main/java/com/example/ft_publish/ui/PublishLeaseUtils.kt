package com.example.ft_publish.ui

import kotlinx.coroutines.coroutineScope

/**
 * 租房需求发布：提交 PublishNeedLeaseHouseActivity 上已填好的数据
 * （PublishNeedLeaseHouseActivityOnClick.kt 中的 submitHouseData）。
 */
object PublishLeaseUtils {

    /**
     * Suspends until the save request has been answered and handled.
     */
    suspend fun publishLease(activity: PublishNeedLeaseHouseActivity) = coroutineScope {
        activity.submitHouseData(this)
    }
}
