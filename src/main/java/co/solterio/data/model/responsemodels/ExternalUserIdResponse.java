/*
 * Adds a public external id field and its getter to the base response.
 */
package co.solterio.data.model.responsemodels;

public class ExternalUserIdResponse extends RMBaseResponseModel {

    public String externalId;

    public String getExternalId() {
        return externalId;
    }
}
