/*
 * Holds the login name, auth code and check mode for a login request.
 */
package com.example.ft_login.net.dataReq

data class LoginReq(val loginName: String, val authCode: String, val checkMode: String)
