/*
 * Reuses ApiResponse with String as its type argument, adding no members.
 */
package com.elsavel.whtc.model;

import com.elsavel.whtc.net.ApiResponse;

public class CheckReq extends ApiResponse<String> {
}
