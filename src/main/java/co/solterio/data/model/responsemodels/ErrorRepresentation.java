/*
 * Contract for types that can express their error as a ResponseMessage.
 */
package co.solterio.data.model.responsemodels;

public interface ErrorRepresentation {

    ResponseMessage getErrorMessageObject();
}
