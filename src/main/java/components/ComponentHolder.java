package components;

/**
 * An activity that hands out its component (Hilt's generated-component holder, wired by hand:
 * see ActivityComponentManager).
 */
public interface ComponentHolder {
	Object generatedComponent();
}
