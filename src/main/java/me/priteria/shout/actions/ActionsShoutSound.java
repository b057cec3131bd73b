/*
 * Opens one of two shared sound-choice inventories for a player, picked by the single argument
 * "shout" or "shoutall" and gated by a permission for each. Any other argument or argument count
 * prints usage, and a non-player gets a console.yml message. Clicks inside these inventories are
 * handled by EventRegister, which saves the chosen sound.
 */
package me.priteria.shout.actions;

import java.io.File;

import me.priteria.shout.main.Redirectioner;
import me.priteria.shout.methods.YAML;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ActionsShoutSound implements CommandExecutor {
	
	File playersYML = Redirectioner.playersYML;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only the exact label "shoutsound", in any case, is handled; any other label sends
		// nothing and still returns true.
		if (label.equalsIgnoreCase("shoutsound")) {
			// Only a player can open an inventory, hence the cast after this check.
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (args.length == 1) {
					// String switch matching is case-sensitive, so "Shout" goes to default.
					switch (args[0]) {
					case "shout":
						// The inventory is the single instance built in onLoad, so every player
						// opens the same object.
						if (sender.hasPermission("s.sounds.shout"))
							player.openInventory(Redirectioner.inventoryShout);
						else
							sender.sendMessage(YAML.get(playersYML, "noperm").toString().replaceAll("%c", label));
						break;
					case "shoutall":
						if (sender.hasPermission("s.sounds.shoutall"))
							player.openInventory(Redirectioner.inventoryShoutAll);
						else
							sender.sendMessage(YAML.get(playersYML, "noperm").toString().replaceAll("%c", label));
						break;
					default:
						// Usage is printed for an unknown argument and for a wrong argument count
						// alike.
						sender.sendMessage(YAML.get(playersYML, "shoutsound.usage").toString());
						sender.sendMessage(YAML.get(playersYML, "commands.head").toString());
						sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shout");
						sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutall");
						sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutsound");
						break;
					}
				} else {
					sender.sendMessage(YAML.get(playersYML, "shoutsound.usage").toString());
					sender.sendMessage(YAML.get(playersYML, "commands.head").toString());
					sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shout");
					sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutall");
					sender.sendMessage(YAML.get(playersYML, "commands.separator") + "/shoutsound");
				}
			} else
				sender.sendMessage(YAML.get(Redirectioner.consoleYML, "onlyusers").toString()
						.replaceAll("%p", Redirectioner.prefix)
						.replaceAll("%c", label));
		}
			
		// True in every case, so Bukkit's own usage text never appears.
		return true;
	}
	
}
