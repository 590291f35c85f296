// Stand-in for Zendesk's support SDK (not served by any package registry): who the help desk sees.
package zendesk.core;

public interface Identity {
}
