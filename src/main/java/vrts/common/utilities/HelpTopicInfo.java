package vrts.common.utilities;

/**
 * A help topic as Util.showHelpTopic shows it: the help set index,
 * the topic and whether the contents pane is hidden.
 */
public class HelpTopicInfo {

    public int helpSet;

    public String helpTopic;

    public boolean hideContent;

    public HelpTopicInfo(int helpSet, String helpTopic, boolean hideContent) {
        this.helpSet = helpSet;
        this.helpTopic = helpTopic;
        this.hideContent = hideContent;
    }
}
