/*
 * Single marks a one-item chain, whose rail segment is rounded at both ends.
 */
package app.subscription2

/**
 * Where an item sits in a vertical chain of items, so its rail segment can round the chain's ends.
 */
enum class ChainPosition {
    First,
    Middle,
    Last,
    Single,
}
