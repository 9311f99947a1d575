/*
 * Saves a business record for one service and returns a message-count bean.
 */
package com.example.ft_home.net

import com.example.ft_home.beans.ViewMsgCountBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 保存业务记录
suspend fun saveBusinessRecordRequest(serviceId: String, serviceType: String): NetResult<ViewMsgCountBeans> {
    // Both arguments are forwarded in the same order, serviceId first and then serviceType.
    return DataHelper.homeApi.saveBusinessRecord(serviceId, serviceType).handleResponse()
}
