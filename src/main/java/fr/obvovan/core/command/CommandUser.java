/*
 * Wraps a possibly null CommandSender so callers can send messages, query the sender and check
 * permissions without null tests. With no sender, the messaging methods do nothing and the queries
 * return false or null. The factory of returns shared instances for null and for the console
 * sender, and a fresh wrapper for any other sender. Components go to players through the spigot
 * API and fall back to legacy text for other senders.
 */
package fr.obvovan.core.command;

import fr.obvovan.core.helpers.Players;
import fr.obvovan.core.helpers.Utils;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class CommandUser {
    @Nullable
    private final CommandSender sender;
    private static final CommandUser console = new CommandUser(Bukkit.getConsoleSender());
    private static final CommandUser empty = new CommandUser(null);

    @Nonnull
    public static CommandUser of(CommandSender sender) {
        // Console senders map to the shared console instance, while players and other senders get
        // a new wrapper on each call, so two wrappers of one player are distinct objects.
        return sender == null ? empty
                : (sender instanceof ConsoleCommandSender) ? console : new CommandUser(sender);
    }

    @Nonnull
    public static CommandUser ofConsole() {
        return console;
    }

    @Nonnull
    public static CommandUser ofEmpty() {
        return empty;
    }

    @Nonnull
    public static CommandUser orEmpty(CommandUser user) {
        return Utils.unwrap(user, empty);
    }

    @Deprecated
    public CommandUser(@Nullable CommandSender sender) {
        this.sender = sender;
    }

    @Nonnull
    public CommandUser update() {
        // Fetches the player again by UUID through Players and wraps the result; non-player users,
        // and lookups that return null, give back this same instance.
        Player current = this.getPlayer();
        if (current != null) {
            Player updated = Players.get(current.getUniqueId());
            if (updated != null) {
                return CommandUser.of(updated);
            }
        }
        return this;
    }

    public void tell(String message) {
        if (this.sender != null) {
            this.sender.sendMessage(message);
        }

    }

    public void tell(String[] messages) {
        if (this.sender != null) {
            this.sender.sendMessage(messages);
        }

    }

    public void tell(Iterable<String> messages) {
        // The null check runs once per message, so with no sender the whole iterable is still
        // walked.
        for (String message : messages) {
            if (this.sender != null) {
                this.sender.sendMessage(message);
            }
        }

    }

    public void tell(BaseComponent message) {
        // Players receive the component through the spigot API; any other sender, or none, goes
        // through tell(String) with legacy text, which ignores a null sender.
        if (this.sender instanceof Player) {
            ((Player) this.sender).spigot().sendMessage(message);
        } else {
            this.tell(BaseComponent.toLegacyText(new BaseComponent[]{message}));
        }

    }

    public void tell(BaseComponent[] message) {
        if (this.sender instanceof Player) {
            ((Player) this.sender).spigot().sendMessage(message);
        } else {
            this.tell(BaseComponent.toLegacyText(message));
        }

    }

    public void format(String format, Object... args) {
        if (this.sender != null) {
            // Formatting uses Locale.ENGLISH, so numbers render the same whatever the server's
            // default locale; it is skipped entirely when there is no sender.
            this.sender.sendMessage(String.format(Locale.ENGLISH, format, args));
        }

    }

    public boolean isPlayer() {
        return this.sender instanceof Player;
    }

    public boolean isConsole() {
        return this.sender instanceof ConsoleCommandSender;
    }

    public boolean isEmpty() {
        return this.sender == null;
    }

    public Player getPlayer() {
        // Returns null for console, empty and other non-player senders.
        return this.isPlayer() ? (Player) this.sender : null;
    }

    public ConsoleCommandSender getConsole() {
        return this.isConsole() ? (ConsoleCommandSender) this.sender : null;
    }

    @Nullable
    public CommandSender getSender() {
        return this.sender;
    }

    @Nullable
    public String getName() {
        return this.sender == null ? null : this.sender.getName();
    }

    @Nullable
    public Server getServer() {
        return this.sender == null ? null : this.sender.getServer();
    }

    /**
     * @deprecated Use {@link #tell(String)} instead
     */
    @Deprecated
    public void sendMessage(String message) {
        if (this.sender != null) {
            this.sender.sendMessage(message);
        }
    }

    /**
     * @deprecated Use {@link #tell(String[])} instead
     */
    @Deprecated
    public void sendMessage(String[] message) {
        if (this.sender != null) {
            this.sender.sendMessage(message);
        }
    }

    public boolean isOp() {
        return this.sender != null && this.sender.isOp();
    }

    public boolean hasPermission(String permission) {
        return this.sender != null && this.sender.hasPermission(permission);
    }

    public boolean hasPermission(Permission permission) {
        return this.sender != null && this.sender.hasPermission(permission);
    }

    public void perform(String command) {
        Bukkit.dispatchCommand(this.sender, command);
    }
}
