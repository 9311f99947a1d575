/*
 * Suspending DataHelper extension that forwards five String fields, in this order, to
 * homeApi.suReportPublish and hands the result to simpleHandleResponse; since all five are
 * Strings, the compiler cannot catch swapped arguments.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun DataHelper.suReportPublishRequest(
    causeq: String,
    content: String,
    superUser: String,
    superId: String,
    reportType: String,
) =
    simpleHandleResponse(homeApi.suReportPublish(causeq, content, superUser, superId, reportType))
