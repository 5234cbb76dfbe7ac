/*
 * Builds one HTML document from string fragments: a welcome section, an optional support banner, a
 * collapsible language features matrix, and a fixed change log listed newest first. Most fragments
 * are top-level vals computed once, when the file's properties are initialized. Any localized text
 * or locale checks they interpolate are therefore fixed at that moment. The welcome fragment is
 * the only var, and setWelcomeHtml can replace it before the next buildPageHtml call.
 * buildPageHtml reads the editor theme and license state on every call and joins everything into
 * one string, while getFeaturesTableHtml returns the bare matrix on its own.
 */
package com.github.jalvirex.rainbow.brackets

import java.util.Locale

import org.intellij.lang.annotations.Language

import unnamed.LicenseGate2
import unnamed.LocalizedStrings

@Language("HTML")
private val SUPPORT_BANNER = """
                <br/>
                <a href="https://docs.example/rainbow-brackets-support">🌟${LocalizedStrings.discountNoticeText}🌟</a>
            """.trimIndent()

/**
 * Matrix with a six-column header row and one body row per language. Every row must keep exactly
 * six td cells, in the same order as the th cells, or values slide under the wrong header. Cells
 * hold ✅, ✨ with a Premium label or link, or "-". An empty last cell lists no language-specific
 * feature. Unlike SUPPORT_BANNER it is not trimmed and interpolates nothing, so it is a fixed
 * literal, and whitespace between tags does not change the rendering. Edits made here reach both
 * the collapsible section and getFeaturesTableHtml.
 */
@Language("HTML")
private val FEATURES_TABLE_HTML = """<table border="1" cellpadding="5" cellspacing="0" >
    <thead>
      <tr>
        <th>Language</th>
        <th>Rainbowify Brackets</th>
        <th>Indent Guidelines Highlighting</br>(<a href="https://rainbow-brackets.example#indent-highlighting">Free</a> + <a href="https://rainbow-brackets.example/issues/380#issuecomment-1296938427">Premium options)</a></th>  
        <th>Scope Highlighting</br>(<a href="https://rainbow-brackets.example#scope-highlighting">Free</a> + <a href="https://rainbow-brackets.example/discussions/2644">Premium options)</a></th>  
        <th><a href="https://www.youtube.com/watch?v=8WRH59PQ5Dk">Rainbowify Variables</a></th>
        <th>Language-Specific Features</th>
      </tr>
    </thead>
    <tbody>
      <tr>
        <td>Java</td>
        <td><a href="https://rainbow-brackets.example#java">✅</a></td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td></td>
      </tr>  
      <tr>  
        <td>Scala</td>
        <td><a href="https://rainbow-brackets.example#scala">✅</a></td>
        <td>✅ <a href="https://rainbow-brackets.example/issues/2808">✨Premium for braceless style</a></td>
        <td>✅</td>
        <td>✅</td>
        <td></td>
      </tr>  
      <tr>  
        <td>Kotlin</td>
        <td><a href="https://rainbow-brackets.example#kotlin">✅</a></td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td><a href="https://rainbow-brackets.example#kotlin-function-literal-braces-and-arrow">Function literal braces and arrow highlighting</a></td>
      </tr>  
      <tr>  
        <td>Python</td>
        <td><a href="https://rainbow-brackets.example#python">✅</a></td>
        <td>✨ <a href="https://rainbow-brackets.example#python">Premium</a></td>
        <td>✨ <a href="https://rainbow-brackets.example/discussions/2643">Premium</a></td>
        <td>✅</td>
        <td><a href="https://rainbow-brackets.example#python">Keyword highlighting</a></td>
      </tr>  
      <tr>  
        <td>JavaScript/TypeScript</td>
        <td><a href="https://rainbow-brackets.example#javascript--typescript">✅</a></td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td><a href="https://rainbow-brackets.example#javascript--typescript">JSX support</a></td>
      </tr>  
      <tr>  
        <td>HTML/XML</td>
        <td><a href="https://rainbow-brackets.example#htmlxml">✅</a></td>
        <td>✅</td>
        <td>✨ <a href="https://rainbow-brackets.example/issues/2712">Premium</a></td>
        <td>✅ <a href="https://rainbow-brackets.example#htmlxml">Tag name highlighting</a></td>
        <td></td>
      </tr>
      <tr>  
        <td>Vue.js</td>
        <td><a href="https://rainbow-brackets.example#htmlxml">✅</a></td>
        <td>✅</td>
        <td>✨ <a href="https://rainbow-brackets.example/issues/2712">Premium</a></td>
        <td>-</td>
        <td></td>
      </tr>
      <tr>  
        <td>C#</td>
        <td>✨ <a href="https://rainbow-brackets.example#c">Premium</a></td>
        <td>✅</td>
        <td>✨ Premium</td>
        <td>✨ <a href="https://rainbow-brackets.example/issues/2570">Premium</a></td>
        <td>Support .shader .cginc .hlsl .cshtml etc.</td>
      </tr>  
      <tr>  
        <td>F#</td>
        <td><a href="https://rainbow-brackets.example/issues/186">✨</a> <a href="https://rainbow-brackets.example/issues/186">Premium</a></td>
        <td>✨ Premium</td>
        <td>-</td>
        <td>✨ <a href="https://rainbow-brackets.example/issues/186">Premium</a></td>
        <td></td>
      </tr>  
      <tr>  
        <td>C++ (CLion Classic)</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td></td>
      </tr>
      <tr>  
        <td>C++ (CLion Nova)</td>
        <td><a href="https://rainbow-brackets.example/issues/424#issuecomment-1377176193">✨</a> <a href="https://rainbow-brackets.example/issues/424#issuecomment-1377176193">Premium in Rider</a></td>
        <td>✨<a href="https://rainbow-brackets.example/issues/2762">Premium</a></td>
        <td>✨<a href="https://rainbow-brackets.example/issues/2846">Premium</a></td>
        <td>✨<a href="https://rainbow-brackets.example/issues/2846">Premium</a></td>
        <td></td>
      </tr>  
      <tr>  
        <td>YAML</td>
        <td><a href="https://rainbow-brackets.example#yaml">✅</a></td>
        <td>✨ <a href="https://rainbow-brackets.example#yaml">Premium</a></td>
        <td>✅</td>
        <td>✅ <a href="https://rainbow-brackets.example#yaml">Tag name highlighting</a></td>
        <td></td>
      </tr>
      <tr> 
        <td>Jinja2</td>
        <td><a href="https://rainbow-brackets.example/issues/2677">✨</a> <a href="https://rainbow-brackets.example/issues/2677">Premium</a></td>
        <td>✨ Premium</td>
        <td>-</td>
        <td>-</td>
        <td></td>
      </tr>
      <tr>  
        <td>Pug/Jade</td>
        <td><a href="https://rainbow-brackets.example#pugjade">✅</a></td>
        <td>✨ <a href="https://rainbow-brackets.example#pugjade">Premium</a></td>
        <td>-</td>
        <td>-</td>
        <td></td>
      </tr>  
      <tr>  
        <td>Dart</td>
        <td><a href="https://rainbow-brackets.example#dart">✅</a></td>
        <td>✅</td>
        <td>✅</td>
        <td>✨ <a href="https://rainbow-brackets.example/issues/2741">Premium</a></td>
        <td></td>
      </tr>  
      <tr>
        <td>Rust</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td></td>
      </tr>
      <tr>
        <td>Go</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td>✅</td>
        <td></td>
      </tr>
    </tbody>  
</table>"""

private val FEATURES_DETAILS_HTML = """
<details>
    <summary>👉Features Matrix (Click to expand)👈</summary>
$FEATURES_TABLE_HTML
Other Premium features:

<ul dir="auto">
    <li><a href="https://rainbow-brackets.example#use-the-color-generator">Color generator advanced options</a></li>
    <li><a href="https://images.example/color-generator-variables.png">Color generator for rainbow variables</a></li>
    <li><a href="https://rainbow-brackets.example/issues/2526">Show and save generated colors</a></li>
    <li><a href="https://rainbow-brackets.example#customize-colors">Config up to 10 colors in config panel</a></li>
</ul>

<small>Other supported languages: Haskell, Agda, Erlang, Groovy, Ruby, Elixir, Objective-C, PHP, SQL, Apex language, Bash, C# Razor Pages, GLSL (the OpenGL Shading Language), Go Template, Solidity, MDX, FreeMarker and more.</small>
</details>
"""

/**
 * Initial welcome fragment: a title, a support paragraph, a help paragraph with the issues link,
 * and three settings paths in bold. Its MessageBundle.message calls and both
 * Locale.getDefault().country checks run once, at initialization, so a later change of default
 * locale leaves it as it is. For country "CN", both support-text arguments are the same
 * support-docs link. For any other country, for example "US", the first is the plugin pricing page
 * and the second the donation page. The commented-out guide line is an HTML comment and renders
 * nothing, and &gt; displays as >.
 */
private var welcomeHtml = """<h2 data-sourcepos="1:1-1:49" dir="auto"><g-emoji class="g-emoji" alias="rainbow">🌈</g-emoji>${MessageBundle.message("welcome.title")}</h2>
        <p data-sourcepos="5:1-5:197" dir="auto">
        ${MessageBundle.message("welcome.support.text", if (Locale.getDefault().country == "CN") "https://docs.example/rainbow-brackets-support" else "https://plugins.jetbrains.com/plugin/10080-rainbow-brackets/pricing", if (Locale.getDefault().country == "CN") "https://docs.example/rainbow-brackets-support" else "https://donate.example/rainbow-brackets")}
        </p>
        <p data-sourcepos="7:1-7:125" dir="auto">${MessageBundle.message("welcome.help.text", "https://rainbow-brackets.example/issues")}</p>
        <p data-sourcepos="9:1-11:92" dir="auto">
            <!--<g-emoji class="g-emoji" alias="point_right">🎉</g-emoji>Get Fleet rainbowified: <a href="https://rainbow-brackets.example/blob/2022.3/Fleet.md">follow this guide</a><br>-->
            ${MessageBundle.message("welcome.customize.colors")} <g-emoji class="g-emoji" alias="point_right">👉</g-emoji> <b>Settings &gt; Editor &gt; Color Scheme &gt; Rainbow Brackets</b><br>
            ${MessageBundle.message("welcome.fresh.colors")} <g-emoji class="g-emoji" alias="point_right">👉</g-emoji> <b>Settings &gt; Rainbow Brackets &gt; Color &gt; Use color generator</b><br>
            ${MessageBundle.message("welcome.explore.options")} <g-emoji class="g-emoji" alias="point_right">👉</g-emoji> <b>Settings &gt; Rainbow Brackets</b><br>
        </p>
"""

/**
 * Returns the banner fragment computed at initialization, including the discount text captured at
 * that time; repeated calls return the same string.
 */
private fun getSupportBanner() = SUPPORT_BANNER

/**
 * Public accessor for the bare table only. It leaves out the details wrapper, the premium list and
 * the languages line that FEATURES_DETAILS_HTML adds. The string never changes, so every call
 * returns the same content.
 */
fun getFeaturesTableHtml() = FEATURES_TABLE_HTML

/**
 * Replaces the whole welcome fragment; nothing from the old text is merged or kept, including its
 * localized title and locale-chosen links. The argument goes into the page verbatim on the next
 * buildPageHtml call. It must therefore already be well-formed HTML, with any literal <, > or &
 * written as entities. Pages built earlier keep the old fragment, because each build copies the
 * text into a new string.
 */
fun setWelcomeHtml(html: String) {
    // This assignment is the only way the welcome section can change after initialization.
    // buildPageHtml reads the property on each call, so there is no cache to clear afterwards.
    welcomeHtml = html
}

/**
 * Returns the collapsible matrix with its premium list and languages line, the same fixed text
 * that buildPageHtml interpolates directly.
 */
private fun getFeaturesDetailsHtml() = FEATURES_DETAILS_HTML

/**
 * Returns whatever welcomeHtml holds now, so after setWelcomeHtml it yields the replacement rather
 * than the initial localized fragment.
 */
private fun getWelcomeHtml() = welcomeHtml

/**
 * The page is rebuilt on every call, so the current editor theme, the current welcomeHtml and the
 * current default locale are read each time. The other fragments are fixed at initialization. The
 * theme decides both the data-color-mode attribute and which CSS block is inlined, and
 * RainbowHighlighter.isDarkEditor() is evaluated separately for each. The th/td rule comes after
 * the inlined stylesheets, so it wins over any rule of equal specificity in them and keeps matrix
 * cells centered. The banner condition uses &&, so LicenseGate2.current().isValid runs on
 * every build. The locale test only runs when isValid() is true, and SUPPORT_BANNER appears only
 * when both hold; otherwise an empty string is inserted. Sections appear in a fixed order: welcome
 * text, optional banner, features matrix, then the static change log listed newest first. New
 * change-log entries belong at the top of the list.
 */
fun buildPageHtml(): String {
    // Example: for a dark editor, a valid license and default country "CN", the result has
    // data-color-mode="dark", the dark CSS and then the common CSS separated by a space, and the
    // banner link between the welcome paragraphs and the matrix. For a light editor and country
    // "US", it has "light", the light CSS, and only blank lines where the banner would go.
    // Everything outside the ${} and $ spots is literal. A literal $ followed by a name inside
    // this raw string would be treated as a template, and change-log text needs entities for
    // markup characters, as in &lt;clinit&gt;.
    return """<!DOCTYPE html>
<html lang="en" data-color-mode="${if (RainbowHighlighter.isDarkEditor()) "dark" else "light"}" data-light-theme="light"
    data-dark-theme="dark" data-a11y-animated-images="system">
<head>
    <meta charset="utf-8">
    <link rel="dns-prefetch" href="https://plugins.jetbrains.com">
    <link rel="preconnect" href="https://plugins.jetbrains.com" crossorigin>
    <style>
        ${if (RainbowHighlighter.isDarkEditor()) LocalizedStrings.getDarkThemeCss() else LocalizedStrings.getLightThemeCss()} ${LocalizedStrings.getCommonCss()}
        th, td {
            text-align: center;
            vertical-align: middle;
        }
    </style>
</head>
    <div class="markdown-body container-lg">
        <div id="readme" class="Box-body readme blob js-code-block-container p-5 p-xl-6 gist-border-0">
            <article class="markdown-body entry-content container-lg" itemprop="text">
                $welcomeHtml

                ${if (LicenseGate2.current().isValid && Locale.getDefault().country == "CN") SUPPORT_BANNER else ""}

                $FEATURES_DETAILS_HTML

                <h2 dir="auto">
                    Change log
                </h2>

                <p dir="auto">2025.3.3</p>
                <ul dir="auto">
                    <li>[premium] Feature: <a href="https://rainbow-brackets.example/issues/2846">Scope highlighting for CLion ReSharper C++ Engine</a> (Rider and Clion Nova)</li>
                    <li>[premium] Feature: Rainbow Brackets for ReSharper C++ Engine has been rebuilt (Rider and Clion Nova)</li>
                    <li>[premium] Feature: Rainbow Variables for ReSharper C++ Engine (Rider and Clion Nova)</li>
                    <li>Feature: Add localization support for Simplified Chinese/Traditional Chinese/Japanese and Korean</li>
                    <li><strong><a href="https://rainbow-brackets.example/discussions/2847">
                    Settings pages now has visual previews and handy links. They instantly show you how your adjustments will look, so you can fine-tune your setup with confidence and see exactly what you're getting.
                    </a></strong></li>
                </ul>
                <br/>

                <p dir="auto">2025.3.2</p>
                <ul dir="auto">
                    <li>Compatible with 2025.2 Release Candidate</li>
                    <li>Fix: <a href="https://rainbow-brackets.example/issues/174">Colorization of If-else levels is broken</a></li>
                    <li>Fix: <a href="https://rainbow-brackets.example/issues/2842">Coloring order of consequent [] should not always be backward</a></li>
                    <li>[premium] Feature: <a href="https://rainbow-brackets.example/issues/2840">Ruby keywords highlighting</a></li>
                    <li>The color generator has been rebuilt! It now uses a much more advanced model to ensure that colors are always easy to tell apart, guaranteeing high contrast and readability.</li>
                    <li>Simplified code implementations, removed obsoleted methods, and optimized highlight performance.</li>
                </ul>
                <br/>

                <p dir="auto">2025.3.1</p>
                <ul dir="auto">
                    <li>Upgraded the major version number so you can get another 30-days free trial, premium features await rediscovery!</li>
                    <li>Compatible with 2025.2 EAP</li>
                    <li>Other bug fixes</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.15</p>
                <ul dir="auto">
                    <li>Compatible with 2025.2</li>
                    <li>Feature: <a href="https://rainbow-brackets.example/issues/2825">Live-update the editor if config changed</a></li>
                    <li>[premium] Feature: <a href="https://rainbow-brackets.example/issues/2826">Set Restrain Highlighting foreground/background effect color</a></li>
                    <li>Fix: <a href="https://rainbow-brackets.example/issues/2827">Respect "Execution Point" color when debugging</a></li>
                    <li>[premium] Feature: <a href="https://rainbow-brackets.example/issues/2698">Apache FreeMarker Template Language Support</a></li>
                    <li>Other bug fix for the setting page</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.11</p>
                <ul dir="auto">
                    <li>[premium] Implemented Indent guide-lines highlighting for F#</li>
                    <li>[premium] Implemented Indent guide-lines highlighting for Jinja2</li>
                    <li>Make indent guide-lines highlighting respect to Settings > Rainbow Brackets > Disable When > blocklist</li>
                    <li>Enhance user experience during license activation</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.10</p>
                <ul dir="auto">
                    <li>Compatible with 2025.1</li>
                    <li>Implemented UX suggestions provided by <a href="https://contributor.example">Sam Example</a>: <a href="https://rainbow-brackets.example/issues/2811">Four UX improvements for Settings > Rainbow: Color panel</a> to enhance user experience</li>
                    <li>[premium] Implemented <a href="https://rainbow-brackets.example/issues/2808">Indent guide-lines highlighting in braceless style Scala</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2750">Some previous indent highlights remain</a></li>
                    <li>[premium] Implemented <a href="https://rainbow-brackets.example/issues/2762">Indent guide-lines with ReSharper C++ language engine(Clion Nova) & Rider (requires version 2024.2+)</a></li>
                    <li>Increased the large file threshold to 5000; files exceeding this limit will not be highlighted by default unless the option is manually disabled.</li>
                    <li>Indent guide-lines highlighting should respect to the large file threshold</li>
                    <li>Enhanced indent guide-lines highlighting to support more HTML template files(eg, Django Template Language and others)</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.9</p>
                <ul dir="auto">
                    <li>Compatible with 2025.1 EAP</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2804">Throwing ClassNotFound errors if the Kotlin plugin not enabled</a></li>
                    <li>Highlighting performance improvement</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.8</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2791">Causes unified diff to lose syntax highlighting</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2789">Disable rainbow brackets for specific languages not working</a></li>
                    <li>[premium] Feature Rainbow Variables for SQL(very early stag and only for 2024.3, disabled by default)</li>
                    <li>Add new Rainbow Variables Setting page</li>
                </ul>
                <br/>
                
                <p dir="auto">2024.2.7</p>
                <ul dir="auto">
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2766">Add default colors to color generator blacklist</a></li>
                    <li>Feature <a href="https://rainbow-brackets.example/issues/2787">Add MDX file support</a></li>
                    <li>supports Kotlin K2 mode</li>
                    <li>Compatible with 2024.3 EAP</li>
                </ul>
                <br/>
                
                <p dir="auto">2024.2.6</p>
                <ul dir="auto">
                    <li>Compatible with 2024.2 Beta</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2756">Class initialization must not depend on services</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2739">Migrate to ProjectActivity</a></li>
                </ul>
                <br/>

                <p dir="auto">2024.2.5</p>
                <ul dir="auto">
                    <li>Compatible with 2024.2 Beta</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2753">&lt;clinit&gt; requests com.intellij.codeInsight.highlighting.FileTypeBraceMatcher instance</a></li>
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2741">IDEA-328501 Support semantic highlighting for Dart / Dart Rainbow Variables supported.</a></li>
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2709">Compatible with semantic highlighting for C# after Rider 2024.2</a></li>
                    <li>[premium] Add new option to adjust the indent guideline's highlighting strength</li>
                </ul>
                <br/>
                
                <p dir="auto">2024.2.4</p>
                <ul dir="auto">
                    <li>Compatible with 2024.2</li>
                    <li>[premium] Fix <a href="https://rainbow-brackets.example/issues/2740">Failed to rainbowify tag name in .tsx files.</a></li>
                </ul>
                <br/>

                <p dir="auto">2024.2.3</p>
                <ul dir="auto">
                    <li>Compatible with 2024.1</li>
                    <li>Add fixed 30 seconds delay for enable Rainbow Variables and Scope Highlighting after the IDE startup to avoid IDE license module not initialized issue.</li>
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2721">Scope highlighting does not work with Python decorated functions.</a></li>
                    <li>Regarding the "Do not ask" option for the register form pop-up</li>
                </ul>
                <br/>
                
                <p dir="auto">2024.2.2</p>
                <ul dir="auto">
                    <li>🎉<a href="https://rainbow-brackets.example/blob/2022.3/Fleet.md">Fleet Support</a></li>
                    <li>Compatible with 2024.1 EAP</li>
                    <li><a href="https://rainbow-brackets.example/issues/2708">Make this plugin in-compatible with JetBrains Client / JetBrains Gateway(you only need this plugin installed on the HOST!)</a></li>
                    <li>[premium] Enhanced logic for language injection of XML/HTML/Vue when Scope Highlighting</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.1</p>
                <ul dir="auto">
                    <li>Fix an issue in community version of intellij</li>
                </ul>
                <br/>

                <p dir="auto">2024.2.0</p>
                <ul dir="auto">
                    <li>Fix an issue when the IDE is installed using Flatpak</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2707">Jinja2 Mis-Paired Template Blocks</a></li>
                    <li>[premium] <a href="https://rainbow-brackets.example/discussions/2644">Advanced Scope Highlighting support for XML/HTML/Vue lang</a></li>
                </ul>
                <br/>

                <p dir="auto">2024.1.0</p>
                <ul dir="auto">
                    <li>Compatible with 2024.1 EAP</li>
                    <li>Fix Jinja support in Rider 2024.1 EAP</li>
                    <li>Support <a href="https://rainbow-brackets.example/issues/2652">Disable "What's new in Rainbow Brackets" via IDE configuration</a></li>
                </ul>
                <br/>

                <p dir="auto">2023.3.9</p>
                <ul dir="auto">
                    <li>[premium] Add Clang/CPP/Objective-C related files support in Clion(Nova) 2023.3 EAP</li>
                    <li>[premium] Fix Clang/CPP/Objective-C related files support in Rider</li>
                    <li>[premium] Fix C# support in Rider 2023.3 EAP</li>
                    <li>Fix Jinja support in PyCharm/Python plugin 2023.3 EAP</li>
                </ul>
                <br/>

                <p dir="auto">2023.3.7</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2677">Jinja2 Template support</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/discussions/2680">rainbow indent disappeared after editing code</a></li>
                </ul>
                <br/>
                
                <p dir="auto">2023.3.6</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2673">Compatible with 2023.3: SlowOperation assertion in paintCustomRenderers</a></li>
                    <li>Fix color generator in some cases.</li>
                </ul>
                <br/>

                <p dir="auto">2023.3.5</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2670">Automatically re-generate colors when Scheme changed and Color Generator enabled</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/2660">Show generated rainbow variables colors in the color scheme page</a></li>
                    <li>Option to re-generate colors for the Color Generator without restart the IDE.</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2664">Cannot disable rainbowify for pug files</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2661">YAML tags don't get rainbowified</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2672">IDE freezes caused by color generator</a></li>
                </ul>
                <br/>

                <p dir="auto">2023.3.4</p>
                <ul dir="auto">
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2651">support rainbow indent at yaml file</a></li>
                    <li>[premium] <a href="https://rainbow-brackets.example/issues/2657">Add match-case highlighting for Python</a></li>
                    <li>Fix issue when switch highlighting current block options.</li>
                    <li>[premium] Option to adjust effect of restrain highlighting.</li>
                    <li>[premium] Option to keep code original colors in restrain highlighting.</li>
                </ul>
                <br/>

                <p dir="auto">2023.3.3</p>
                <ul dir="auto">
                    <li>Re-designed setting page, now options are well categorized and easy to find.</li>
                    <li><a href="https://rainbow-brackets.example/issues/2653">Option to adjust effect of scope and border highlighting</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2647">Could not type Chinese in comments after set Current scope highlight option as Border</a></li>
                    <li>Add option to disable the Reader Mode(from IDE 231, the implementation from JB is weird and buggy and lacks of compatibility considerations.</li>
                    <li>Add more options to the setting page: Rainbowify JSX/Rainbowify Kotlin label/Rainbowify Kotlin function literal's braces and arrow</li>
                </ul>
                <br/>

                <p dir="auto">2023.3.2</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/discussions/2644#discussioncomment-6459959">New option for Current Block Highlighting: Border Highlighting</a></li>
                    <li>Fix scope highlighting logic when click empty lines out of scope.</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2640">Settings don't persist across IDE restarts</a></li>
                </ul>
                <br/>

                <p dir="auto">2023.3.1</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/discussions/2643">Support Scope Highlighting for Python</a></li>
                    <li><a href="https://rainbow-brackets.example/discussions/2644">Current Block Highlighting(experimental)</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/discussions/2645">Consistency issue between XML `<>` and tag name</a></li>
                </ul>
                <br/>

                <p dir="auto">2023.2.11</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2638">Rainbowify YAML tags</a></li>
                    <li>Performance improvements</li>
                </ul>
                <br/>

                <p dir="auto">2023.2.8</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2526">View and save generated colors</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/186">F# support(Rainbow Brackets and variables, requires Rider 2023.2 or above)</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/2637">New Focus mode for highighting Indent guide-lines</a></li>
                    <li>Support config black list for color generator: Editor -> Color Scheme -> Rainbow Brackets -> Color generator black list</li>
                    <li>Now rainbow options are searchable in config panel and SearchEverywhere</li>
                    <li>Enhance the random color generator, now colors have a higher degree of differentiation from each other(Could be a new config in the future)</li>
                    <li><a href="https://rainbow-brackets.example/discussions/2630">Now you can check your license status here</a></li>
                </ul>
                <br/>

                <p dir="auto">2023.2.7</p>
                <ul dir="auto">
                    <li>Adjustment colors in both the light and dark themes, enhancing the contrast when selecting brackets.</li>
                    <li>Adjustment icons in suggestion banner.</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2612">#2612: Fix rainbow variables support for C# not working in some case.</a></li>
                </ul>
                <br>
                <p dir="auto">2023.2.6</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2597">#2597: Indent Guide highlighting options: selection doesn't persist between restarts.</a></li>
                </ul>
                <br>
                <p dir="auto">2023.2.5</p>
                <ul dir="auto">
                    <li>Add changelog page on plugin update</li>
                    <li>Add suggestion banner for JSX/XML/HTML</li>
                    <li>Fix suggestion banner for Jade/Python</li>
                    <li>Advanced indent guides line highlighting for Python with-out highlight keywords</li>
                </ul>
                <br>
                <p dir="auto">2023.1.3</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2583">#2583
                            #2339: Better Indent guides for Python</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/943">#943:
                            Better Indent guides for Pug/Jade</a></li>
                    <li>Support intellij platform 2023.1.*</li>
                </ul>
                <br>
                <p dir="auto">2023.1.1</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/424">#424:
                            Support C++ in Rider IDE.</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/478">#478:
                            Support for files with .shader .cginc .hlsl extensions in Rider IDE.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2579">#2579:
                            Rainbow Variables code coloring reappears after uninstalling/disabling plugin.</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/2576">#2576:
                            Add Rainbow Variables option to Editor -&gt; Color Scheme -&gt; Rainbow Brackets.</a></li>
                    <li><a href="https://rainbow-brackets.example/issues/2576">#2576:
                            Add Indent Guides option to Editor -&gt; Color Scheme -&gt; Rainbow Brackets.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2578">
                            #2578: Rainbow Variables for C Sharp.</a></li>
                    <li>No "Enable rainbow variables?" popup for default.</li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2582">#2582:
                            can't enable color generator option for rainbow variables.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/248">#248:
                            Put Twig to blacklist, so we could ignore twig brackets.</a></li>
                </ul>
                <br>

                <p dir="auto">2023.1.0</p>
                <ul dir="auto">
                    <li><a href="https://rainbow-brackets.example/issues/2570">#2570:
                            [Rainbow variables] Rainbow variables support for C# lang.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2563">#2563:
                            Incompatibility with Semantic highlighting.</a></li>
                </ul>
                <br>
                <p dir="auto">2022.3.5</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2548">#2548:
                            [Rainbow variables] Rainbow variables settings are not reflected.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2555">#2555:
                            [Rainbow variables] Variables colors contrast too low for light theme.</a></li>
                    <li>Add new options for color generator</li>
                    <li>Color config panel support up to 10 colors</li>
                </ul>
                <br>


                <p dir="auto">2022.3.4</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2551">#2551:
                            [Rainbow variables] rainbow variable does not take effect after IDEA is restarted.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2549">#2549:
                            Make 'enable rainbow variables' and 'rainbowify python keywords' can be checked both.</a></li>
                </ul>
                <br>
                <p dir="auto">2022.3.3</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2541">#2541:
                            [Rainbow variables] Ask to enable rainbow variables before turn it on.</a></li>
                </ul>
                <br>

                <p dir="auto">2022.3.2</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/380">#380:
                            [premium][feature] Highlighted current rainbow indent guide lines.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2536">#2536:
                            [premium][feature] Highlighted current rainbow indent guide lines.</a></li>
                    <li>Feature: enable rainbow variables by default(Config the colors here: Editor -&gt; Scheme -&gt;
                        Language Defaults -&gt; Semantic Highlighting)
                    </li>
                </ul>
                <br>

                <p dir="auto">2022.3.1</p>
                <ul dir="auto">
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2529">#2529:
                            [premium][C#] fix: compatibility issues with Rider 2022.3.</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2533">#2533:
                            [premium][C#] fix: colours incorrect when using "Cycle count on all brackets".</a></li>
                    <li>Fix <a href="https://rainbow-brackets.example/issues/2354">#2354:
                            [premium][C#] fix: colours incorrect when using "Cycle count on all brackets".</a></li>
                    <li>Fix many compatibility issues with IntelliJ platform 2022.3.</li>
                </ul>
                <br>

                <b>Earlier changelogs have been omitted. If you need to view the complete changelog, please visit <a href="https://rainbow-brackets.example/blob/2022.3/CHANGELOG.md#change-log">here</a>.</b>
            </article>
        </div>
        </body>
</html>"""
}
