/*
 * Holds a poll delay read from the JSON key liveFeedPollDelay; it stays 0 when the key is absent.
 */
package co.solterio.data.model.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RMConfigModel {

  @Expose
  @SerializedName("liveFeedPollDelay")
  int delay;

  public int getDelay() {
    return this.delay;
  }
}
