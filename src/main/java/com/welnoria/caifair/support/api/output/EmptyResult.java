/*
 * Response with no fields of its own, only the inherited envelope.
 */
package com.welnoria.caifair.support.api.output;

public class EmptyResult extends BaseResult<EmptyResult> {
}
