/*
 * Supplies a new ParsedSourceParser on each call through SourceFactoryProvider, either a default
 * one or one built from a SourceSpec and a ForceConfig.
 */
package app.player.source;

import r2.o_2;

public final class DashSourceFactory implements SourceFactoryProvider {
    @Override
    public o_2.a_2<ParsedSource> createSource() {
        return new ParsedSourceParser();
    }
    
    @Override
    public o_2.a_2<ParsedSource> createSourceWith(SourceSpec dataSourceFactory, ForceConfig forceConfig) {
        return new ParsedSourceParser(dataSourceFactory, forceConfig);
    }
}
